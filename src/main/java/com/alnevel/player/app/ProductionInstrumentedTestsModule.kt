package com.alnevel.player.app

import dagger.Module
import dagger.Provides

@Module
object ProductionInstrumentedTestsModule {

    /**
     * Production builds always report Espresso mode as off.
     */
    @Provides
    fun provideEspressoMode(): EspressoMode = EspressoMode.OFF
}
