/*
 * Registers SelectSafelistedPlatformViewModel with two Dagger modules tied by one class-name
 * string. BindsModule maps that string to the view model as a ViewModel, and KeyModule contributes
 * the same string to a set of keys.
 */
package com.alnevel.player.feature.safelisting;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SelectSafelistedPlatformViewModel_HiltModules {
  private SelectSafelistedPlatformViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Being abstract, this adds no construction logic; the map value is whatever the graph binds
     * for SelectSafelistedPlatformViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.safelisting.SelectSafelistedPlatformViewModel")
    public abstract ViewModel binds(SelectSafelistedPlatformViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned text has to equal the StringKey above; if only one changes, the set and the map
     * name different entries.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.feature.safelisting.SelectSafelistedPlatformViewModel";
    }
  }
}
