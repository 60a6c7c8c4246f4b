/*
 * Binds GetArtist by fetching a DefaultGetArtist from its provider and returning what
 * TracksModule.getArtist produces from it, failing with a NullPointerException on a null result.
 */
package com.alnevel.player.tracks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TracksModule_GetArtistFactory implements Factory<GetArtist> {
  /**
   * Queried anew on each get(); this factory caches nothing.
   */
  private final Provider<DefaultGetArtist> implProvider;

  public TracksModule_GetArtistFactory(Provider<DefaultGetArtist> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GetArtist get() {
    return getArtist(implProvider.get());
  }

  public static TracksModule_GetArtistFactory create(Provider<DefaultGetArtist> implProvider) {
    return new TracksModule_GetArtistFactory(implProvider);
  }

  public static GetArtist getArtist(DefaultGetArtist impl) {
    return Preconditions.checkNotNullFromProvides(TracksModule.INSTANCE.getArtist(impl));
  }
}
