/*
 * Exposes the liked service's live set of liked track ids as an injectable use case.
 */
package com.alnevel.player.likedsounds

import javax.inject.Inject

class DefaultGetLikedTrackIds @Inject constructor(
    private val likedService: LikedService,
) : GetLikedTrackIds {
    override operator fun invoke() = likedService.likedTrackIdsFlow
}
