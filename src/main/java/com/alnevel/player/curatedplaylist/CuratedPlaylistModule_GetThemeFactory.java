/*
 * Resolves GetTheme for Dagger by passing the DefaultGetTheme from implProvider to the module's
 * getTheme method on every get().
 */
package com.alnevel.player.curatedplaylist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CuratedPlaylistModule_GetThemeFactory implements Factory<GetTheme> {
  private final Provider<DefaultGetTheme> implProvider;

  public CuratedPlaylistModule_GetThemeFactory(Provider<DefaultGetTheme> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GetTheme get() {
    return getTheme(implProvider.get());
  }

  public static CuratedPlaylistModule_GetThemeFactory create(
      Provider<DefaultGetTheme> implProvider) {
    return new CuratedPlaylistModule_GetThemeFactory(implProvider);
  }

  public static GetTheme getTheme(DefaultGetTheme impl) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(CuratedPlaylistModule.INSTANCE.getTheme(impl));
  }
}
