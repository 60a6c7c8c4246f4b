/*
 * Hilt module in the singleton component that binds each liked-sounds interface to its Default
 * implementation. Callers inject the interfaces, and Hilt builds the implementations through their
 * injected constructors.
 */
package com.alnevel.player.likedsounds

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

@Module
@InstallIn(SingletonComponent::class)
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
