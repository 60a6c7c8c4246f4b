package com.alnevel.player.app

import dagger.Module
import dagger.Provides

@Module
object TimeModule {
    /**
     * Every injection of Time receives the same SystemTime value, so no scope is needed.
     */
    @Provides
    fun time(): Time = SystemTime
}
