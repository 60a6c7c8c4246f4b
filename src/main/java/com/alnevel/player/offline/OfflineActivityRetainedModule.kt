/*
 * Binds the offline sync interfaces to their default implementations in Hilt's activity-retained
 * component. Each provider simply returns the implementation Hilt injects, so callers depend only
 * on the interface.
 */
package com.alnevel.player.offline

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.Provides

@Module
@InstallIn(ActivityRetainedComponent::class)
object OfflineActivityRetainedModule {
    @Provides
    fun audioFileSyncer(impl: DefaultAudioFileSyncer): AudioFileSyncer = impl

    @Provides
    fun triggerOfflinePlaylistSync(impl: DefaultTriggerOfflinePlaylistSync): TriggerOfflinePlaylistSync = impl

    @Provides
    fun getPlaylistEntrySyncStatus(impl: DefaultGetPlaylistEntrySyncStatus): GetPlaylistEntrySyncStatus = impl

    @Provides
    fun getPlaylistSyncStatus(impl: DefaultGetPlaylistSyncStatus): GetPlaylistSyncStatus = impl
}
