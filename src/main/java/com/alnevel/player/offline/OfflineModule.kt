/*
 * Provides app-wide offline bindings: a downloader given the IO dispatcher, the Wi-Fi check, the
 * audio file store and the Room playlist database. Interface providers return the injected default
 * implementation.
 */
package com.alnevel.player.offline

import android.content.Context
import androidx.room.Room
import com.alnevel.player.util.DefaultDownloadFile
import com.alnevel.player.util.DownloadFile
import com.alnevel.player.util.logDebug
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object OfflineModule {
    @Provides
    fun downloadFile(): DownloadFile = DefaultDownloadFile(Dispatchers.IO)

    @Provides
    fun isOnWifi(impl: DefaultIsOnWifi): IsOnWifi = impl

    @Provides
    fun audioFileStore(impl: DefaultAudioFileStore): AudioFileStore = impl

    @Provides
    @Singleton
    fun providePlaylistDatabase(@ApplicationContext appContext: Context): PlaylistDatabase {
        // The application context keeps the database from holding an activity; the database file
        // is named "Playlists".
        val builder = Room.databaseBuilder(
            /*context = */appContext,
            /*klass = */PlaylistDatabase::class.java,
            /*name = */"Playlists"
        )
        return builder.build()
    }

    // Logs each SQL query with its bound arguments
    private fun providePlaylistDatabaseLambda(sqlQuery: String, bindArgs: List<Any?>) {
        logDebug("PlaylistsDatabase", "Query: '$sqlQuery', args: $bindArgs")
    }
}
