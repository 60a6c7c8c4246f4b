/*
 * Hilt module installed in the activity-retained component that binds rename, add, delete and
 * entry removal to their default implementations. Because of where it is installed, these bindings
 * are unavailable to singleton-component consumers.
 */
package com.alnevel.player.playlist

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.Provides

@Module
@InstallIn(ActivityRetainedComponent::class)
internal object EditPlaylistModule {
    @Provides
    fun renamePlaylist(impl: DefaultRenamePlaylist): RenamePlaylist = impl

    @Provides
    fun addToPlaylist(impl: DefaultAddToPlaylist): AddToPlaylist = impl

    @Provides
    fun deletePlaylist(impl: DefaultDeletePlaylist): DeletePlaylist = impl

    @Provides
    fun removePlaylistEntry(impl: DefaultRemovePlaylistEntry): RemovePlaylistEntry = impl
}
