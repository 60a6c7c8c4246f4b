package com.alnevel.player.di

import com.alnevel.player.app.DebugTools
import dagger.Module
import dagger.Provides

@Module
object DebugModule {

    /**
     * This provider is unscoped, so each injection gets a new stateless NoDebugTools.
     */
    @Provides
    fun getDebugTools(): DebugTools =
        NoDebugTools()
}
