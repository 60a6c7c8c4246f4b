/*
 * Binds each localization and formatting interface to its default class, so Hilt injects the
 * default wherever the interface is requested.
 */
package com.alnevel.player.app

import com.alnevel.player.util.DefaultFormatNumberCompact
import com.alnevel.player.util.DefaultFormatTimeLocalized
import com.alnevel.player.util.FormatNumberCompact
import com.alnevel.player.util.FormatTimeLocalized

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

/**
 * Installed in the singleton component, so these bindings are visible app-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object LocalizationModule {

    /**
     * Each provider returns the injected implementation unchanged; the instance's scope comes from
     * that class.
     */
    @Provides
    fun getResolvedLocale(impl: DefaultGetResolvedLocale): GetResolvedLocale = impl

    @Provides
    fun getSystemLocale(impl: DefaultGetSystemLocale): GetSystemLocale = impl

    @Provides
    fun formatNumberCompact(impl: DefaultFormatNumberCompact): FormatNumberCompact = impl

    @Provides
    fun formatTimeLocalized(impl: DefaultFormatTimeLocalized): FormatTimeLocalized = impl
}
