/*
 * Registers SafelistedMultipleChannelsViewModel with Hilt: KeyModule puts its fully qualified name
 * into a string set, and BindsModule places the view model into a ViewModel map under that same
 * name.
 */
package com.alnevel.player.feature.safelisting;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SafelistedMultipleChannelsViewModel_HiltModules {
  private SafelistedMultipleChannelsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.feature.safelisting.SafelistedMultipleChannelsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key has to match KeyModule.provide's return value character for character, or the
     * set entry and the map entry no longer refer to the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.safelisting.SafelistedMultipleChannelsViewModel")
    public abstract ViewModel binds(SafelistedMultipleChannelsViewModel vm);
  }
}
