/*
 * Binds EspressoMode.OFF in the singleton component, so production builds run with that mode
 * disabled.
 */
package com.alnevel.player.app

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

@Module
@InstallIn(SingletonComponent::class)
object ProductionInstrumentedTestsModule {

    @Provides
    fun provideEspressoMode(): EspressoMode = EspressoMode.OFF
}
