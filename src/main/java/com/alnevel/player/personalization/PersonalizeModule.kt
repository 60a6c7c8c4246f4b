/*
 * Tells Hilt which implementation to supply for each personalization use-case interface across the
 * singleton component. Every provider returns its injected Default class unchanged, so each
 * Default class must be constructor-injectable, as DefaultSetPlatformPreferences is with @Inject.
 */
package com.alnevel.player.personalization

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

/**
 * The providers carry no scope annotation, so how often an instance is shared depends only on the
 * scoping of the implementation class.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object PersonalizeModule {
    @Provides
    fun getMusicPreferences(impl: DefaultGetMusicPreferences): GetMusicPreferences =
        impl

    @Provides
    fun getContentPreferences(impl: DefaultGetContentPreferences): GetContentPreferences =
        impl

    @Provides
    fun getPlatformPreferences(impl: DefaultGetPlatformPreferences): GetPlatformPreferences =
        impl

    /**
     * The write bindings match the read bindings one to one for each preference type.
     */
    @Provides
    fun setMusicPreferences(impl: DefaultSetMusicPreferences): SetMusicPreferences =
        impl

    @Provides
    fun setContentPreferences(impl: DefaultSetContentPreferences): SetContentPreferences =
        impl

    @Provides
    fun setPlatformPreferences(impl: DefaultSetPlatformPreferences): SetPlatformPreferences =
        impl

    @Provides
    fun shouldTriggerPersonalizationSetupFlow(impl: DefaultShouldTriggerPersonalizationSetupFlow): ShouldTriggerPersonalizationSetupFlow =
        impl

    @Provides
    fun getBlend(impl: DefaultGetBlend): GetBlend =
        impl

    @Provides
    fun getBlends(impl: DefaultGetBlends): GetBlends =
        impl

    @Provides
    fun getRecommendedCuratedPlaylists(impl: DefaultGetRecommendedCuratedPlaylists): GetRecommendedCuratedPlaylists =
        impl
}
