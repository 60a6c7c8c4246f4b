/*
 * Builds CrossfadeSettingsViewModel for Dagger. The two Providers are captured at construction,
 * and each get() takes one UserPreferences and one MainAnalyticsInteractor from them and passes
 * both to newInstance, which calls the constructor.
 */
package com.alnevel.player.feature.crossfadesettings;

import com.alnevel.player.analytics.interactors.MainAnalyticsInteractor;
import com.alnevel.player.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrossfadeSettingsViewModel_Factory implements Factory<CrossfadeSettingsViewModel> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<MainAnalyticsInteractor> mainAnalyticsInteractorProvider;

  /**
   * Stores the providers without null checks, so a null provider only shows up as a
   * NullPointerException on the first get().
   */
  public CrossfadeSettingsViewModel_Factory(Provider<UserPreferences> userPreferencesProvider,
      Provider<MainAnalyticsInteractor> mainAnalyticsInteractorProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.mainAnalyticsInteractorProvider = mainAnalyticsInteractorProvider;
  }

  @Override
  public CrossfadeSettingsViewModel get() {
    // The providers are queried on every call, so each get() returns a new view model. Whether the
    // two dependencies are shared between calls depends on how the providers are scoped.
    return newInstance(userPreferencesProvider.get(), mainAnalyticsInteractorProvider.get());
  }

  public static CrossfadeSettingsViewModel_Factory create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<MainAnalyticsInteractor> mainAnalyticsInteractorProvider) {
    return new CrossfadeSettingsViewModel_Factory(userPreferencesProvider, mainAnalyticsInteractorProvider);
  }

  public static CrossfadeSettingsViewModel newInstance(UserPreferences userPreferences,
      MainAnalyticsInteractor mainAnalyticsInteractor) {
    return new CrossfadeSettingsViewModel(userPreferences, mainAnalyticsInteractor);
  }
}
