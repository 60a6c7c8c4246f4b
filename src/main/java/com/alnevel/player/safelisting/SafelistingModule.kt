/*
 * Hilt module in the singleton component that binds each safelisting interface to its Default
 * implementation. Callers inject the interface, while Hilt builds the implementation through its
 * injectable constructor. Each provider returns the given instance unchanged. No provider carries
 * a scope annotation, so reuse depends on how the implementation class itself is bound.
 */
package com.alnevel.player.safelisting

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

@Module
@InstallIn(SingletonComponent::class)
object SafelistingModule {

    @Provides
    public fun getSafelistedPlatforms(impl: DefaultGetSafelistedPlatforms): GetSafelistedPlatforms {
        return impl
    }

    @Provides
    public fun getSafelistingFeatureAccess(impl: DefaultGetSafelistingFeatureAccess): GetSafelistingFeatureAccess {
        return impl
    }

    @Provides
    public fun saveSafelistedSimpleChannel(impl: DefaultSaveSimpleSafelistedChannel): SaveSimpleSafelistedChannel {
        return impl
    }

    @Provides
    public fun saveSafelistedYoutubeChannel(impl: DefaultSaveSafelistedYoutubeChannel): SaveSafelistedYoutubeChannel {
        return impl
    }

    @Provides
    public fun removeSafelistedPlatform(impl: DefaultRemoveSafelistedPlatform): RemoveSafelistedPlatform {
        return impl
    }

    @Provides
    public fun searchYoutubeChannels(impl: DefaultSearchYoutubeChannels): SearchYoutubeChannels {
        return impl
    }

    /**
     * Internal because DefaultShowSafelistingCTA is internal, and a public function cannot expose
     * an internal type in its signature.
     */
    @Provides
    internal fun showSafelistingCTA(impl: DefaultShowSafelistingCTA): ShowSafelistingCTA {
        return impl
    }

    @Provides
    public fun dismissSafelistingCTA(impl: DefaultDismissSafelistingCTA): DismissSafelistingCTA {
        return impl
    }
}
