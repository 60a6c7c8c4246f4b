/*
 * Use case contract for synchronously checking whether a track is liked.
 */
package com.alnevel.player.likedsounds

import com.alnevel.player.model.Track

interface IsLiked {
    operator fun invoke(trackId: Track.Id): Boolean
}
