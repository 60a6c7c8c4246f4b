package com.alnevel.player.storage

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import javax.inject.Singleton

/**
 * Provides [UserPreferences] backed by per-user instances of [DataStore] to store settings.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object PreferencesModule {

    /**
     * The flow emits the current user's store, or null while no user id is present.
     */
    @Provides
    @Singleton
    fun providesUserPreferences(dataStoreByUserId: DataStoreModule.DataStoreByUserId):
        UserPreferences =
        UserPreferences(dataStoreByUserId.flow)
}
