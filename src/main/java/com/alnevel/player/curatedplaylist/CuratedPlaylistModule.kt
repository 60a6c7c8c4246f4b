/*
 * Hilt module that binds each curated-playlist and theme interface to its Default implementation.
 */
package com.alnevel.player.curatedplaylist

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

/**
 * Installed in ViewModelComponent, so these bindings are available only to ViewModel injection and
 * are unscoped there.
 */
@Module
@InstallIn(ViewModelComponent::class)
object CuratedPlaylistModule {

    @Provides
    fun getThemes(impl: DefaultGetThemes): GetThemes = impl

    @Provides
    fun getPlaylistsWithArtist(impl: DefaultGetPlaylistsWithArtist): GetPlaylistsWithArtist = impl

    @Provides
    fun getCuratedPlaylist(impl: DefaultGetCuratedPlaylist): GetCuratedPlaylist = impl

    @Provides
    fun getTheme(impl: DefaultGetTheme): GetTheme = impl

    @Provides
    fun getThemePlaylists(impl: DefaultGetThemePlaylists): GetThemePlaylists = impl
}
