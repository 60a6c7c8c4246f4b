/*
 * Hilt bindings in the singleton component that map each player interface to its implementation.
 * Each provider only returns the injected instance, so Hilt must be able to build every
 * implementation itself.
 */
package com.alnevel.player.player

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

@Module
@InstallIn(SingletonComponent::class)
internal object PlayerModule {
    @Provides
    fun playTrack(impl: DefaultPlayTrack): PlayTrack = impl

    @Provides
    fun playTrackAtTime(impl: DefaultPlayTrackAtTime): PlayTrackAtTime = impl

    @Provides
    fun seek(impl: DefaultSeek): Seek = impl

    @Provides
    fun readableAudioPlayer(impl: ExoAudioPlayer): ReadableAudioPlayer = impl

    @Provides
    fun audioPlayer(impl: BindingAudioPlayer): AudioPlayer = impl
}
