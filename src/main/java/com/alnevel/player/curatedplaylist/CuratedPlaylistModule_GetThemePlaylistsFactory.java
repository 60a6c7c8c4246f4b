/*
 * Supplies GetThemePlaylists to Dagger. get() fetches a DefaultGetThemePlaylists from implProvider
 * and returns what the module's getThemePlaylists makes of it. The factory keeps only the
 * provider, so that provider decides scope and reuse.
 */
package com.alnevel.player.curatedplaylist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CuratedPlaylistModule_GetThemePlaylistsFactory implements Factory<GetThemePlaylists> {
  private final Provider<DefaultGetThemePlaylists> implProvider;

  public CuratedPlaylistModule_GetThemePlaylistsFactory(
      Provider<DefaultGetThemePlaylists> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GetThemePlaylists get() {
    return getThemePlaylists(implProvider.get());
  }

  public static CuratedPlaylistModule_GetThemePlaylistsFactory create(
      Provider<DefaultGetThemePlaylists> implProvider) {
    return new CuratedPlaylistModule_GetThemePlaylistsFactory(implProvider);
  }

  public static GetThemePlaylists getThemePlaylists(DefaultGetThemePlaylists impl) {
    // A null from the module method fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(CuratedPlaylistModule.INSTANCE.getThemePlaylists(impl));
  }
}
