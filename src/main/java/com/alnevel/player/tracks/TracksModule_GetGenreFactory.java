/*
 * Binds GetGenre by resolving DefaultGetGenre and returning the result of TracksModule.getGenre,
 * after checking that it is not null.
 */
package com.alnevel.player.tracks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TracksModule_GetGenreFactory implements Factory<GetGenre> {
  /**
   * Resolved on every get() call, not when the factory is built.
   */
  private final Provider<DefaultGetGenre> implProvider;

  public TracksModule_GetGenreFactory(Provider<DefaultGetGenre> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GetGenre get() {
    return getGenre(implProvider.get());
  }

  public static TracksModule_GetGenreFactory create(Provider<DefaultGetGenre> implProvider) {
    return new TracksModule_GetGenreFactory(implProvider);
  }

  public static GetGenre getGenre(DefaultGetGenre impl) {
    // A null from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(TracksModule.INSTANCE.getGenre(impl));
  }
}
