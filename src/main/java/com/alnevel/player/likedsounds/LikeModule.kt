package com.alnevel.player.likedsounds

import dagger.Module
import dagger.Provides

/**
 * Binds each interface to its default implementation, so callers depend only on the interfaces.
 */
@Module
object LikeModule {
    @Provides
    fun likedService(impl: DefaultLikedService): LikedService = impl

    @Provides
    fun unlikeTrack(impl: DefaultUnlikeTrack): UnlikeTrack = impl

    @Provides
    fun likeTrack(impl: DefaultLikeTrack): LikeTrack = impl

    @Provides
    fun isLiked(impl: DefaultIsLiked): IsLiked = impl

    @Provides
    fun getLikedTrackIds(impl: DefaultGetLikedTrackIds): GetLikedTrackIds = impl
}
