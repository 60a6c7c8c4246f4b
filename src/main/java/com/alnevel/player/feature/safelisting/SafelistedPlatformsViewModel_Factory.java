/*
 * Builds SafelistedPlatformsViewModel objects for the Dagger graph from four Providers kept in
 * final fields. The graph calls create once with those Providers, and each later get() asks every
 * Provider for its value and passes the results to newInstance, which calls the view model
 * constructor. No Provider is asked for anything until get() runs, so building the factory costs
 * nothing beyond storing references.
 */
package com.alnevel.player.feature.safelisting;

import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.repository.ChangeEventRepository;
import com.alnevel.player.safelisting.GetSafelistedPlatforms;
import com.alnevel.player.ui.snackbar.ShowSnackbar;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SafelistedPlatformsViewModel_Factory implements Factory<SafelistedPlatformsViewModel> {
  private final Provider<GetSafelistedPlatforms> getSafelistedPlatformsProvider;

  private final Provider<ChangeEventRepository> changeEventRepositoryProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  private final Provider<Navigator> navigatorProvider;

  public SafelistedPlatformsViewModel_Factory(
      Provider<GetSafelistedPlatforms> getSafelistedPlatformsProvider,
      Provider<ChangeEventRepository> changeEventRepositoryProvider,
      Provider<ShowSnackbar> showSnackbarProvider, Provider<Navigator> navigatorProvider) {
    this.getSafelistedPlatformsProvider = getSafelistedPlatformsProvider;
    this.changeEventRepositoryProvider = changeEventRepositoryProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Every call reaches the constructor, so each call yields a distinct view model; whether the
   * four dependencies are shared between calls depends only on how their Providers are scoped.
   */
  @Override
  public SafelistedPlatformsViewModel get() {
    return newInstance(getSafelistedPlatformsProvider.get(), changeEventRepositoryProvider.get(), showSnackbarProvider.get(), navigatorProvider.get());
  }

  /**
   * Static entry point used instead of the constructor; it only stores the Providers and resolves
   * none of them.
   */
  public static SafelistedPlatformsViewModel_Factory create(
      Provider<GetSafelistedPlatforms> getSafelistedPlatformsProvider,
      Provider<ChangeEventRepository> changeEventRepositoryProvider,
      Provider<ShowSnackbar> showSnackbarProvider, Provider<Navigator> navigatorProvider) {
    return new SafelistedPlatformsViewModel_Factory(getSafelistedPlatformsProvider, changeEventRepositoryProvider, showSnackbarProvider, navigatorProvider);
  }

  /**
   * Values pass straight through by position, so the argument order must match the
   * SafelistedPlatformsViewModel constructor.
   */
  public static SafelistedPlatformsViewModel newInstance(
      GetSafelistedPlatforms getSafelistedPlatforms, ChangeEventRepository changeEventRepository,
      ShowSnackbar showSnackbar, Navigator navigator) {
    return new SafelistedPlatformsViewModel(getSafelistedPlatforms, changeEventRepository, showSnackbar, navigator);
  }
}
