/*
 * Hilt binding that supplies the singleton NavigationService wherever a Navigator is injected.
 */
package com.alnevel.player.navigation

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

@Module
@InstallIn(SingletonComponent::class)
object NavigationModule {

    @Provides
    fun navigator(
        impl: NavigationService,
    ): Navigator = impl

}
