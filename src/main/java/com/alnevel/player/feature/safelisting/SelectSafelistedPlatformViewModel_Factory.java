/*
 * Builds SelectSafelistedPlatformViewModel objects from four Providers held in final fields.
 * create stores the Providers, get() resolves all four in argument order on each call, and
 * newInstance calls the view model constructor with the resolved values. Nothing is resolved while
 * the factory is being built, only when a view model is requested.
 */
package com.alnevel.player.feature.safelisting;

import com.alnevel.player.analytics.interactors.SafelistingAnalyticsInteractor;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.safelisting.GetSafelistedPlatforms;
import com.alnevel.player.ui.snackbar.ShowSnackbar;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectSafelistedPlatformViewModel_Factory implements Factory<SelectSafelistedPlatformViewModel> {
  private final Provider<GetSafelistedPlatforms> getSafelistedPlatformsProvider;

  private final Provider<SafelistingAnalyticsInteractor> analyticsProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  private final Provider<Navigator> navigatorProvider;

  public SelectSafelistedPlatformViewModel_Factory(
      Provider<GetSafelistedPlatforms> getSafelistedPlatformsProvider,
      Provider<SafelistingAnalyticsInteractor> analyticsProvider,
      Provider<ShowSnackbar> showSnackbarProvider, Provider<Navigator> navigatorProvider) {
    this.getSafelistedPlatformsProvider = getSafelistedPlatformsProvider;
    this.analyticsProvider = analyticsProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Each call reaches the constructor afresh, so two calls never return the same view model,
   * though they may share dependencies if their Providers are scoped.
   */
  @Override
  public SelectSafelistedPlatformViewModel get() {
    return newInstance(getSafelistedPlatformsProvider.get(), analyticsProvider.get(), showSnackbarProvider.get(), navigatorProvider.get());
  }

  /**
   * Used by the graph in place of the constructor; it keeps the Providers unresolved.
   */
  public static SelectSafelistedPlatformViewModel_Factory create(
      Provider<GetSafelistedPlatforms> getSafelistedPlatformsProvider,
      Provider<SafelistingAnalyticsInteractor> analyticsProvider,
      Provider<ShowSnackbar> showSnackbarProvider, Provider<Navigator> navigatorProvider) {
    return new SelectSafelistedPlatformViewModel_Factory(getSafelistedPlatformsProvider, analyticsProvider, showSnackbarProvider, navigatorProvider);
  }

  /**
   * Static so a caller holding the four values can build the view model without Providers; the
   * argument order must match the constructor.
   */
  public static SelectSafelistedPlatformViewModel newInstance(
      GetSafelistedPlatforms getSafelistedPlatforms, SafelistingAnalyticsInteractor analytics,
      ShowSnackbar showSnackbar, Navigator navigator) {
    return new SelectSafelistedPlatformViewModel(getSafelistedPlatforms, analytics, showSnackbar, navigator);
  }
}
