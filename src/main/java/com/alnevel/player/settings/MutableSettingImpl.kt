/*
 * Binds one preference key to a typed setting: reads convert the current stored value through
 * fromPreference, and writes convert through toPreference inside an edit.
 */
package com.alnevel.player.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.alnevel.player.util.mapState
import kotlinx.coroutines.flow.StateFlow

internal class MutableSettingImpl<T, PrefT>(
    private val dataStore: DataStoreWithState<Preferences>,
    private val preferenceKey: Preferences.Key<PrefT>,
    private val toPreference: (T) -> PrefT?,
    private val fromPreference: (PrefT?) -> T
) : MutableSetting<T> {
    override val state: StateFlow<T> = dataStore.data.mapState { prefs ->
        fromPreference(prefs[preferenceKey])
    }

    override suspend fun set(value: T) {
        // A null from toPreference removes the key, so the next read passes null to
        // fromPreference.
        dataStore.edit { prefs ->
            toPreference(value)?.let { prefs[preferenceKey] = it } ?: prefs.remove(preferenceKey)
        }
    }
}
