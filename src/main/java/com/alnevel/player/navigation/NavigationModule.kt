package com.alnevel.player.navigation

import dagger.Module
import dagger.Provides

@Module
object NavigationModule {

    /**
     * Navigator resolves to the singleton NavigationService, so every caller shares one queue.
     */
    @Provides
    fun navigator(
        impl: NavigationService,
    ): Navigator = impl

}
