/*
 * Supplies GetArtistTracks by resolving a DefaultGetArtistTracks and passing it through
 * TracksModule.getArtistTracks, the module method that decides which object is returned.
 */
package com.alnevel.player.tracks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TracksModule_GetArtistTracksFactory implements Factory<GetArtistTracks> {
  private final Provider<DefaultGetArtistTracks> implProvider;

  public TracksModule_GetArtistTracksFactory(Provider<DefaultGetArtistTracks> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GetArtistTracks get() {
    return getArtistTracks(implProvider.get());
  }

  public static TracksModule_GetArtistTracksFactory create(
      Provider<DefaultGetArtistTracks> implProvider) {
    return new TracksModule_GetArtistTracksFactory(implProvider);
  }

  public static GetArtistTracks getArtistTracks(DefaultGetArtistTracks impl) {
    // A null return from the module becomes a NullPointerException here, so consumers of
    // GetArtistTracks never receive null.
    return Preconditions.checkNotNullFromProvides(TracksModule.INSTANCE.getArtistTracks(impl));
  }
}
