/*
 * Creates SafelistedMultipleChannelsViewModel for Dagger from eight providers: a
 * safelisted-platforms lookup, a safelisting analytics interactor, a change-event repository, a
 * snackbar action, a saved-state handle, a resolved-locale lookup, a time source and a navigator.
 * create or the constructor captures the providers unchanged. On each get, every provider is
 * resolved in field order and the results go through newInstance to the view model's constructor,
 * so the argument order in get, newInstance and the constructor must agree.
 */
package com.alnevel.player.feature.safelisting;

import androidx.lifecycle.SavedStateHandle;

import com.alnevel.player.analytics.interactors.SafelistingAnalyticsInteractor;
import com.alnevel.player.app.GetResolvedLocale;
import com.alnevel.player.app.Time;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.repository.ChangeEventRepository;
import com.alnevel.player.safelisting.GetSafelistedPlatforms;
import com.alnevel.player.ui.snackbar.ShowSnackbar;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SafelistedMultipleChannelsViewModel_Factory implements Factory<SafelistedMultipleChannelsViewModel> {
  private final Provider<GetSafelistedPlatforms> getSafelistedPlatformsProvider;

  /**
   * The analytics dependency is a SafelistingAnalyticsInteractor, even though this field drops the
   * type name from its own name.
   */
  private final Provider<SafelistingAnalyticsInteractor> analyticsProvider;

  private final Provider<ChangeEventRepository> changeEventRepositoryProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  /**
   * The saved-state handle is resolved at get time, so each view model receives the handle bound
   * when it is created, not one fixed when the factory was built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetResolvedLocale> getResolvedLocaleProvider;

  private final Provider<Time> timeProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Stores the providers without calling them, so building the factory creates none of the eight
   * dependencies.
   */
  public SafelistedMultipleChannelsViewModel_Factory(
      Provider<GetSafelistedPlatforms> getSafelistedPlatformsProvider,
      Provider<SafelistingAnalyticsInteractor> analyticsProvider,
      Provider<ChangeEventRepository> changeEventRepositoryProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetResolvedLocale> getResolvedLocaleProvider, Provider<Time> timeProvider,
      Provider<Navigator> navigatorProvider) {
    this.getSafelistedPlatformsProvider = getSafelistedPlatformsProvider;
    this.analyticsProvider = analyticsProvider;
    this.changeEventRepositoryProvider = changeEventRepositoryProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getResolvedLocaleProvider = getResolvedLocaleProvider;
    this.timeProvider = timeProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public SafelistedMultipleChannelsViewModel get() {
    // Calls all eight providers on every invocation and builds a new view model each time; any
    // provider that fails stops creation before the constructor runs.
    return newInstance(getSafelistedPlatformsProvider.get(), analyticsProvider.get(), changeEventRepositoryProvider.get(), showSnackbarProvider.get(), savedStateHandleProvider.get(), getResolvedLocaleProvider.get(), timeProvider.get(), navigatorProvider.get());
  }

  public static SafelistedMultipleChannelsViewModel_Factory create(
      Provider<GetSafelistedPlatforms> getSafelistedPlatformsProvider,
      Provider<SafelistingAnalyticsInteractor> analyticsProvider,
      Provider<ChangeEventRepository> changeEventRepositoryProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetResolvedLocale> getResolvedLocaleProvider, Provider<Time> timeProvider,
      Provider<Navigator> navigatorProvider) {
    // Each call returns a new factory around the same providers; nothing is cached here.
    return new SafelistedMultipleChannelsViewModel_Factory(getSafelistedPlatformsProvider, analyticsProvider, changeEventRepositoryProvider, showSnackbarProvider, savedStateHandleProvider, getResolvedLocaleProvider, timeProvider, navigatorProvider);
  }

  public static SafelistedMultipleChannelsViewModel newInstance(
      GetSafelistedPlatforms getSafelistedPlatforms, SafelistingAnalyticsInteractor analytics,
      ChangeEventRepository changeEventRepository, ShowSnackbar showSnackbar,
      SavedStateHandle savedStateHandle, GetResolvedLocale getResolvedLocale, Time time,
      Navigator navigator) {
    // Builds the view model straight from resolved dependencies. This is the only place the
    // constructor is called, so a change to its parameters has to be made here, in get and in
    // create.
    return new SafelistedMultipleChannelsViewModel(getSafelistedPlatforms, analytics, changeEventRepository, showSnackbar, savedStateHandle, getResolvedLocale, time, navigator);
  }
}
