/*
 * Registers FilteredSFXListViewModel with Dagger under its fully qualified class name. BindsModule
 * contributes the instance to a String-keyed ViewModel map, and KeyModule contributes the same
 * name to a String set.
 */
package com.alnevel.player.feature.filteredtracks;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FilteredSFXListViewModel_HiltModules {
  private FilteredSFXListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.filteredtracks.FilteredSFXListViewModel")
    public abstract ViewModel binds(FilteredSFXListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.feature.filteredtracks.FilteredSFXListViewModel";
    }
  }
}
