/*
 * Registers DiscoverViewModel with Hilt. One module binds it into a map of ViewModel keyed by its
 * class name, and the other adds that same name to a set of keys.
 */
package com.alnevel.player.feature.discover;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DiscoverViewModel_HiltModules {
  private DiscoverViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.discover.DiscoverViewModel")
    public abstract ViewModel binds(DiscoverViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the map key string above exactly.
      return "com.alnevel.player.feature.discover.DiscoverViewModel";
    }
  }
}
