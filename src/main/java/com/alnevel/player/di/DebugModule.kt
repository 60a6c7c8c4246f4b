/*
 * Hilt module in the singleton component that supplies DebugTools as NoDebugTools, whose overlay
 * draws nothing.
 */
package com.alnevel.player.di

import com.alnevel.player.app.DebugTools
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

@Module
@InstallIn(SingletonComponent::class)
object DebugModule {

    /**
     * Unscoped, so each injection builds a new instance.
     */
    @Provides
    fun getDebugTools(): DebugTools =
        NoDebugTools()
}
