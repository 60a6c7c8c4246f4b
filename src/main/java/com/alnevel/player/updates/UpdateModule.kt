/*
 * Wires one shared replaying flow so that interceptor emissions reach whoever collects the
 * read-only Flow.
 */
package com.alnevel.player.updates

import com.alnevel.player.gatewayapi.interceptor.UpdateTriggerInterceptor
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Provides the update-required trigger flow and the interceptor that emits into it.
 */
@Module
@InstallIn(SingletonComponent::class)
class UpdateModule {

    /**
     * A replay of one lets collectors that subscribe after a trigger still receive it.
     */
    @Provides
    @Singleton
    @Updates
    fun provideMutableUpdateRequiredTriggers(): MutableSharedFlow<Unit> =
        MutableSharedFlow(replay = 1)

    /**
     * Exposes the same singleton instance as a Flow, so consumers can collect but not emit.
     */
    @Provides
    @Singleton
    @Updates
    fun provideUpdateRequiredTriggers(@Updates flow: MutableSharedFlow<Unit>): Flow<Unit> = flow

    /**
     * Unscoped, so each injection gets a new interceptor, but all of them share the singleton
     * flow.
     */
    @Provides
    internal fun provideUpdateTriggerInterceptor(
        @Updates flow: MutableSharedFlow<Unit>
    ): UpdateTriggerInterceptor {
        return UpdateTriggerInterceptor {
            // tryEmit never suspends; with no collectors it just updates the replay cache.
            flow.tryEmit(Unit)
        }
    }

    @Provides
    fun checkClientVersion(impl: DefaultCheckClientVersion): CheckClientVersion = impl
}
