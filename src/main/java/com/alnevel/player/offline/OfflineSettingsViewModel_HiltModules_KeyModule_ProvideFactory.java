/*
 * Supplies the view model key string from KeyModule.provide to Dagger; the factory takes no
 * inputs, so one shared instance is handed out.
 */
package com.alnevel.player.offline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OfflineSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OfflineSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OfflineSettingsViewModel_HiltModules.KeyModule.provide());
  }

  // The instance is created lazily on the first create call, and class initialization makes that
  // creation thread-safe.
  private static final class InstanceHolder {
    private static final OfflineSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OfflineSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
