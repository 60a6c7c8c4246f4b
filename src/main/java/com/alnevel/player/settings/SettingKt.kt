@file:JvmName("SettingKt")

package com.alnevel.player.settings

import androidx.datastore.preferences.core.Preferences

/**
 * Creates a [MutableSetting] that transparently stores an object [T] using [Preferences].
 */
fun <T : Any> setting(
    dataStore: DataStoreWithState<Preferences>,
    preferenceKey: Preferences.Key<T>,
    default: T
): MutableSetting<T> =
    MutableSettingImpl(dataStore, preferenceKey, { it }, { it ?: default })

/**
 * Creates a [MutableSetting] that transparently converts and stores an object [T] using [PrefT].
 */
fun <T, PrefT> setting(
    dataStore: DataStoreWithState<Preferences>,
    preferenceKey: Preferences.Key<PrefT>,
    toPreference: (T) -> PrefT?,
    fromPreference: (PrefT?) -> T
): MutableSetting<T> =
    MutableSettingImpl(dataStore, preferenceKey, toPreference, fromPreference)
