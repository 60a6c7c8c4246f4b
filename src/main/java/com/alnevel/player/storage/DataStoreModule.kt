/*
 * Maps the signed-in user id to that user's Preferences DataStore, creating each store once and
 * caching it for the rest of the process. The provided flow follows
 * authenticationService.userIdFlow, and a null id yields a null store. Each new store replaces a
 * corrupted file with empty preferences, runs the migration from the legacy global store, and
 * writes to a file named after the user id.
 */
package com.alnevel.player.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.alnevel.player.auth.AuthenticationService
import com.alnevel.player.model.User
import com.alnevel.player.storage.migrations.GlobalPreferencesToPerUserMigration
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.mapState
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow

/**
 * Creates and holds preferences instances keyed on [User.Id].
 *
 * Migrates preferences from the legacy user_preferences store when creating a per-user store.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object DataStoreModule {
    data class DataStoreByUserId(val flow: StateFlow<DataStore<Preferences>?>)

    /**
     * Cache of created stores, guarded by synchronizing on the map itself. Entries are never
     * removed, so switching back to an earlier user reuses the same store.
     */
    private val dataStores = mutableMapOf<User.Id, DataStore<Preferences>>()

    @Provides
    @Singleton
    fun provideDataStoreByUserId(@ApplicationContext context: Context,
                                 authenticationService: AuthenticationService): DataStoreByUserId =
        DataStoreByUserId(
            authenticationService.userIdFlow.mapState { userId ->
                userId?.let {
                    // The lock makes check-then-create atomic, so concurrent mappings for one id
                    // cannot open two DataStores on the same file.
                    synchronized(dataStores) {
                        dataStores[userId] ?: createDataStoreFor(context,
                                                                 userId).also { store ->
                            dataStores[userId] = store
                        }
                    }
                }
            }
        )

    private fun createDataStoreFor(context: Context, userId: User.Id): DataStore<Preferences> {
        logInfo("PreferencesModule", "Initializing DataStore for user $userId")

        // Creating the store only builds it; the migration and the first file read run when its
        // data is first accessed.
        return PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler {
                // In the case of a corrupted file, produce an empty preferences
                emptyPreferences()
            },
            migrations = listOf(
                GlobalPreferencesToPerUserMigration(context.oldPreferencesDataStore)
            ),
            produceFile = {
                context.preferencesDataStoreFile("preferences-${userId.value}")
            }
        )
    }
}
