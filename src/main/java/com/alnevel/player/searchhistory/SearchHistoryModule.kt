/*
 * Hilt wiring for search history: one app-wide Room database plus bindings from each interface to
 * its implementation. Only the database is scoped as a singleton; the Default classes carry no
 * scope annotation, so each injection constructs a new one.
 */
package com.alnevel.player.searchhistory

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * Name of the database file; changing it opens a new, empty database.
 */
private const val DATABASE_NAME = "search-history"

@Module
@InstallIn(SingletonComponent::class)
internal object SearchHistoryModule {
    @Provides
    @Singleton
    internal fun provideSearchHistoryDatabase(@ApplicationContext context: Context): SearchHistoryDatabase {
        // Built with the application context so the singleton is not tied to any activity.
        return Room.databaseBuilder(context, SearchHistoryDatabase::class.java, DATABASE_NAME)
            .build()
    }

    @Provides
    internal fun provideSearchHistory(impl: RoomSearchHistoryRepository): SearchHistoryRepository = impl

    @Provides
    internal fun provideSaveToSearchHistory(impl: DefaultSaveToSearchHistory): SaveToSearchHistory = impl

    @Provides
    internal fun provideRemoveFromSearchHistory(impl: DefaultRemoveFromSearchHistory): RemoveFromSearchHistory = impl

    @Provides
    internal fun provideGetSearchHistory(impl: DefaultGetSearchHistory): GetSearchHistory = impl

    @Provides
    internal fun provideRemoveOldSearchHistory(impl: DefaultRemoveOldSearchHistory): RemoveOldSearchHistory = impl
}
