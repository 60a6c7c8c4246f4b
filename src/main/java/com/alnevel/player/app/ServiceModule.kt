/*
 * Binds service interfaces to concrete implementations for the singleton graph. Callers depend on
 * GetLoggedInState, GetUsableSpace and DownloadManager rather than on the classes behind them.
 */
package com.alnevel.player.app

import android.content.Context
import androidx.core.content.ContextCompat
import com.alnevel.player.tracks.AndroidDownloadManager
import com.alnevel.player.tracks.DownloadManager
import com.alnevel.player.util.DefaultGetUsableSpace
import com.alnevel.player.util.GetUsableSpace
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlin.random.Random

@Module
@InstallIn(SingletonComponent::class)
object ServiceModule {

    @Provides
    fun provideGetLoggedInState(impl: LoggedInStateService): GetLoggedInState = impl

    /**
     * Supplies the shared default Random object, so injected users can be given a seeded Random
     * instead.
     */
    @Provides
    fun random(): Random = Random

    @Provides
    internal fun provideGetUsableSpace(impl: DefaultGetUsableSpace): GetUsableSpace = impl

    @Provides
    internal fun provideDownload(@ApplicationContext context: Context): DownloadManager {
        // The !! throws at injection time if the platform returns no DownloadManager service,
        // rather than passing null into AndroidDownloadManager.
        val manager = ContextCompat.getSystemService(context, android.app.DownloadManager::class.java)!!
        return AndroidDownloadManager(manager)
    }
}
