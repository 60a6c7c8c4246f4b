/*
 * Answers whether a track is liked by passing a single synchronous lookup straight to the liked
 * service.
 */
package com.alnevel.player.likedsounds

import com.alnevel.player.model.Track
import javax.inject.Inject

class DefaultIsLiked @Inject constructor(
    private val likedService: LikedService,
) : IsLiked {
    override operator fun invoke(trackId: Track.Id): Boolean = likedService.isLiked(trackId)
}
