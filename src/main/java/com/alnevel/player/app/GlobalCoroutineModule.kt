/*
 * Binds CoroutineScope under the Global qualifier, so only injection points marked @Global receive
 * GlobalScope; the binding is unscoped, but every call returns the same object.
 */
package com.alnevel.player.app

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

@Module
@InstallIn(SingletonComponent::class)
object GlobalCoroutineModule {
    // Exposes the single GlobalScope through the CoroutineScope abstraction.
    @Provides
    @Global
    fun globalScope(): CoroutineScope = GlobalScope
}
