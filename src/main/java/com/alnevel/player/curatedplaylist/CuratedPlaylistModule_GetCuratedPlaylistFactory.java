/*
 * Supplies GetCuratedPlaylist to Dagger by taking a DefaultGetCuratedPlaylist from implProvider
 * and passing it through the module's getCuratedPlaylist binding. Nothing is cached here, so each
 * get() asks the provider again.
 */
package com.alnevel.player.curatedplaylist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CuratedPlaylistModule_GetCuratedPlaylistFactory implements Factory<GetCuratedPlaylist> {
  private final Provider<DefaultGetCuratedPlaylist> implProvider;

  public CuratedPlaylistModule_GetCuratedPlaylistFactory(
      Provider<DefaultGetCuratedPlaylist> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GetCuratedPlaylist get() {
    return getCuratedPlaylist(implProvider.get());
  }

  public static CuratedPlaylistModule_GetCuratedPlaylistFactory create(
      Provider<DefaultGetCuratedPlaylist> implProvider) {
    return new CuratedPlaylistModule_GetCuratedPlaylistFactory(implProvider);
  }

  public static GetCuratedPlaylist getCuratedPlaylist(DefaultGetCuratedPlaylist impl) {
    // If the module method returns null, this throws NullPointerException instead of letting null
    // reach the graph.
    return Preconditions.checkNotNullFromProvides(CuratedPlaylistModule.INSTANCE.getCuratedPlaylist(impl));
  }
}
