/*
 * Copies four known keys from an older preferences DataStore into the current one, then clears the
 * old store. DataStore calls shouldMigrate first, calls migrate only when it returns true, and
 * calls cleanUp after the migrated data is written. The old store is therefore read twice and
 * emptied last.
 */
package com.alnevel.player.storage.migrations

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import com.alnevel.player.storage.UserPreferences
import com.alnevel.player.util.logInfo
import kotlinx.coroutines.flow.first

class GlobalPreferencesToPerUserMigration(private val previous: DataStore<Preferences>) :
    DataMigration<Preferences> {
    private val TAG = javaClass.simpleName

    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
        val previousData = previous.data.first()
        // Migrates only when the current store is empty and the old one holds data, so existing
        // current preferences are never overwritten. Once cleanUp empties the old store, this
        // stays false.
        val shouldMigrate = currentData.asMap().isEmpty() && previousData.asMap().isNotEmpty()

        if(shouldMigrate) {
            logInfo(TAG, "currentData is empty, migrating from previous datastore: $previousData")
        }

        return shouldMigrate
    }

    override suspend fun migrate(currentData: Preferences): Preferences {
        val oldPreferences = previous.data.first()

        // Builds from empty rather than from currentData, which shouldMigrate required to be
        // empty. Old keys not copied below are lost when cleanUp clears the store.
        val newPreferences = emptyPreferences().toMutablePreferences().apply {
            // Each key is copied only if present, so an unset old value stays unset rather than
            // gaining a default.
            oldPreferences[UserPreferences.KEY_PREFERRED_MUSIC_SORT_ORDER]?.let { sortOrderPref ->
                this[UserPreferences.KEY_PREFERRED_MUSIC_SORT_ORDER] = sortOrderPref
            }
            oldPreferences[UserPreferences.KEY_SHOW_APP_REVIEW_DIALOG]?.let { showReviewDialogPref ->
                this[UserPreferences.KEY_SHOW_APP_REVIEW_DIALOG] = showReviewDialogPref
            }
            oldPreferences[UserPreferences.KEY_CROSSFADE_DURATION_SECONDS]?.let { crossfadeDurationPref ->
                this[UserPreferences.KEY_CROSSFADE_DURATION_SECONDS] = crossfadeDurationPref
            }
            oldPreferences[UserPreferences.KEY_SETUP_FLOW_DISPLAYED]?.let { setupFlowDisplayedPref ->
                this[UserPreferences.KEY_SETUP_FLOW_DISPLAYED] = setupFlowDisplayedPref
            }
        }
        logInfo(TAG, "Set up new preferences from previous datastore: $newPreferences")
        return newPreferences
    }

    override suspend fun cleanUp() {
        logInfo(TAG, "Cleaning up old datastore ")
        // Runs after the new data is saved; clearing the old store makes shouldMigrate return
        // false on later starts.
        previous.edit { it.clear() }
    }
}
