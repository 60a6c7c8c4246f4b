/*
 * Builds GenresViewModel from two providers, one for the genres source and one for the navigator.
 * get() resolves both on each call and hands them, in constructor order, to newInstance(), while
 * create() only wraps the providers.
 */
package com.alnevel.player.feature.browse;

import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.tracks.GetGenres;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GenresViewModel_Factory implements Factory<GenresViewModel> {
  private final Provider<GetGenres> getGenresProvider;

  private final Provider<Navigator> navigatorProvider;

  public GenresViewModel_Factory(Provider<GetGenres> getGenresProvider,
      Provider<Navigator> navigatorProvider) {
    this.getGenresProvider = getGenresProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public GenresViewModel get() {
    // A new GenresViewModel comes back from every call; neither provider is consulted before this
    // point.
    return newInstance(getGenresProvider.get(), navigatorProvider.get());
  }

  public static GenresViewModel_Factory create(Provider<GetGenres> getGenresProvider,
      Provider<Navigator> navigatorProvider) {
    return new GenresViewModel_Factory(getGenresProvider, navigatorProvider);
  }

  public static GenresViewModel newInstance(GetGenres getGenres, Navigator navigator) {
    return new GenresViewModel(getGenres, navigator);
  }
}
