/*
 * Registers OfflineSettingsViewModel with Hilt's view model lookup: BindsModule adds it to a map
 * of ViewModel keyed by its class name, and KeyModule adds the same name to a set of keys.
 */
package com.alnevel.player.offline;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OfflineSettingsViewModel_HiltModules {
  private OfflineSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.offline.OfflineSettingsViewModel")
    public abstract ViewModel binds(OfflineSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This must match the StringKey above exactly, or the key set and the map fall out of step.
      return "com.alnevel.player.offline.OfflineSettingsViewModel";
    }
  }
}
