/*
 * Hilt module installed in the singleton component that binds creation, the read-side playlist
 * lookups, and the request and undo entry-removal pair. Each one is exposed as its interface and
 * backed by its default implementation.
 */
package com.alnevel.player.playlist

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

@Module
@InstallIn(SingletonComponent::class)
internal object PlaylistsModule {
    @Provides
    fun createPlaylist(impl: DefaultCreatePlaylist): CreatePlaylist = impl

    @Provides
    fun getPlaylistEntries(impl: DefaultGetPlaylistEntries): GetPlaylistEntries = impl

    @Provides
    fun getPlaylistsWithoutAggregates(impl: DefaultGetPlaylistsWithoutAggregates): GetPlaylistsWithoutAggregates = impl

    @Provides
    fun getPlaylistsContainingTrack(impl: DefaultGetPlaylistsContainingTrack): GetPlaylistsContainingTrack = impl

    /**
     * These methods carry no scope annotation of their own, so how many instances exist depends on
     * how each implementation class is scoped.
     */
    @Provides
    fun undoRemovePlaylistEntry(impl: DefaultUndoRemovePlaylistEntry): UndoRemovePlaylistEntry = impl

    @Provides
    fun requestRemovePlaylistEntry(impl: DefaultRequestRemovePlaylistEntry): RequestRemovePlaylistEntry = impl

    @Provides
    fun getPlaylist(impl: DefaultGetPlaylist): GetPlaylist = impl

    @Provides
    fun getPlaylists(impl: DefaultGetPlaylists): GetPlaylists = impl
}
