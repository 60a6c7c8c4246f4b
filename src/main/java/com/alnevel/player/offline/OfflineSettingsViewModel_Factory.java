/*
 * Creates OfflineSettingsViewModel from UserPreferences: get asks the provider for the
 * preferences, and newInstance passes them to the constructor. A new view model comes back on each
 * call, and its lifetime and reuse are left to the code that requests it.
 */
package com.alnevel.player.offline;

import com.alnevel.player.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OfflineSettingsViewModel_Factory implements Factory<OfflineSettingsViewModel> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public OfflineSettingsViewModel_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public OfflineSettingsViewModel get() {
    return newInstance(userPreferencesProvider.get());
  }

  public static OfflineSettingsViewModel_Factory create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new OfflineSettingsViewModel_Factory(userPreferencesProvider);
  }

  // Constructs the view model directly from a ready value, bypassing the provider.
  public static OfflineSettingsViewModel newInstance(UserPreferences userPreferences) {
    return new OfflineSettingsViewModel(userPreferences);
  }
}
