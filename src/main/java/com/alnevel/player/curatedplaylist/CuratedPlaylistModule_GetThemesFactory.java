/*
 * Resolves GetThemes for Dagger by feeding the DefaultGetThemes from implProvider into the
 * module's getThemes method each time get() runs.
 */
package com.alnevel.player.curatedplaylist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CuratedPlaylistModule_GetThemesFactory implements Factory<GetThemes> {
  private final Provider<DefaultGetThemes> implProvider;

  public CuratedPlaylistModule_GetThemesFactory(Provider<DefaultGetThemes> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GetThemes get() {
    return getThemes(implProvider.get());
  }

  /**
   * Each create() call returns a new factory. The static getThemes below lets a caller skip the
   * factory and pass an instance directly.
   */
  public static CuratedPlaylistModule_GetThemesFactory create(
      Provider<DefaultGetThemes> implProvider) {
    return new CuratedPlaylistModule_GetThemesFactory(implProvider);
  }

  public static GetThemes getThemes(DefaultGetThemes impl) {
    return Preconditions.checkNotNullFromProvides(CuratedPlaylistModule.INSTANCE.getThemes(impl));
  }
}
