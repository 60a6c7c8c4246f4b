/*
 * Hilt module in the singleton component that supplies SystemTime wherever Time is injected.
 */
package com.alnevel.player.app

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

@Module
@InstallIn(SingletonComponent::class)
object TimeModule {
    @Provides
    fun time(): Time = SystemTime
}
