/*
 * Registers SearchTrackViewModel with Hilt. BindsModule contributes the instance to a ViewModel
 * map under its fully qualified class name, and KeyModule contributes the same name to a string
 * set.
 */
package com.alnevel.player.feature.search;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SearchTrackViewModel_HiltModules {
  private SearchTrackViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This string must stay identical to the value KeyModule.provide returns, because both name
     * this view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.search.SearchTrackViewModel")
    public abstract ViewModel binds(SearchTrackViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.feature.search.SearchTrackViewModel";
    }
  }
}
