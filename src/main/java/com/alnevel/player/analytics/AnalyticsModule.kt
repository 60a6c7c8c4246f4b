/*
 * Hilt module installed in the singleton component. It binds each concrete analytics class to the
 * interface the rest of the app injects, so swapping an implementation means changing the
 * parameter type of one provider.
 */
package com.alnevel.player.analytics

import com.alnevel.player.analytics.interactors.DefaultSearchAnalyticsInteractor
import com.alnevel.player.analytics.interactors.SearchAnalyticsInteractor
import com.alnevel.player.videoplayer.VideoPlayer
import com.alnevel.player.videoplayer.VideoPlayerHolder

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

@Module
@InstallIn(SingletonComponent::class)
internal object AnalyticsModule {

    @Provides
    fun trackScreenVisit(impl: DefaultTrackScreenVisit) = impl as TrackScreenVisit

    @Provides
    fun trackVideoPlayerShown(impl: DefaultTrackVideoPlayerShown) = impl as TrackVideoPlayerShown

    @Provides
    fun eventSender(impl: SnowplowAnalyticsSender) = impl as AnalyticsSender

    @Provides
    fun searchAnalyticsInteractor(
        impl: DefaultSearchAnalyticsInteractor,
    ): SearchAnalyticsInteractor = impl

    @Provides
    fun provideGetAppContext(
        impl: DefaultGetAnalyticsContext
    ): GetAnalyticsContext = impl

    /**
     * Returns a lambda rather than a value, so each call reads the holder's current state instead
     * of the state at injection time.
     */
    @Provides
    fun provideVideoPlayerState(holder: VideoPlayerHolder): () -> VideoPlayer.State? = {
        holder.state.value.videoPlayerState
    }

}
