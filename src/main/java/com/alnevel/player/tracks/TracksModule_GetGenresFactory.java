/*
 * Supplies GetGenres through TracksModule.getGenres, giving it a DefaultGetGenres from the
 * provider on each get() call.
 */
package com.alnevel.player.tracks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TracksModule_GetGenresFactory implements Factory<GetGenres> {
  private final Provider<DefaultGetGenres> implProvider;

  public TracksModule_GetGenresFactory(Provider<DefaultGetGenres> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GetGenres get() {
    return getGenres(implProvider.get());
  }

  public static TracksModule_GetGenresFactory create(Provider<DefaultGetGenres> implProvider) {
    return new TracksModule_GetGenresFactory(implProvider);
  }

  public static GetGenres getGenres(DefaultGetGenres impl) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so the
    // GetGenres binding is never null.
    return Preconditions.checkNotNullFromProvides(TracksModule.INSTANCE.getGenres(impl));
  }
}
