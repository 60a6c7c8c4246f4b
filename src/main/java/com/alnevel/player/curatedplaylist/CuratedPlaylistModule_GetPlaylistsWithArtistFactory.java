/*
 * Binds GetPlaylistsWithArtist for Dagger. get() pulls a DefaultGetPlaylistsWithArtist from
 * implProvider, hands it to the module's getPlaylistsWithArtist method and returns the result. No
 * instance is held between calls.
 */
package com.alnevel.player.curatedplaylist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CuratedPlaylistModule_GetPlaylistsWithArtistFactory implements Factory<GetPlaylistsWithArtist> {
  private final Provider<DefaultGetPlaylistsWithArtist> implProvider;

  public CuratedPlaylistModule_GetPlaylistsWithArtistFactory(
      Provider<DefaultGetPlaylistsWithArtist> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GetPlaylistsWithArtist get() {
    return getPlaylistsWithArtist(implProvider.get());
  }

  public static CuratedPlaylistModule_GetPlaylistsWithArtistFactory create(
      Provider<DefaultGetPlaylistsWithArtist> implProvider) {
    return new CuratedPlaylistModule_GetPlaylistsWithArtistFactory(implProvider);
  }

  /**
   * Static entry point that works without a Provider. It throws NullPointerException if the module
   * method returns null.
   */
  public static GetPlaylistsWithArtist getPlaylistsWithArtist(
      DefaultGetPlaylistsWithArtist impl) {
    return Preconditions.checkNotNullFromProvides(CuratedPlaylistModule.INSTANCE.getPlaylistsWithArtist(impl));
  }
}
