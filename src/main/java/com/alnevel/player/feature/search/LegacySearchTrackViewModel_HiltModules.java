/*
 * Registers LegacySearchTrackViewModel with Hilt in two parts. BindsModule puts the instance into
 * a ViewModel map keyed by its fully qualified class name, and KeyModule adds that same name to a
 * set of strings.
 */
package com.alnevel.player.feature.search;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LegacySearchTrackViewModel_HiltModules {
  private LegacySearchTrackViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the string returned by KeyModule.provide, since both identify the same
     * view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.search.LegacySearchTrackViewModel")
    public abstract ViewModel binds(LegacySearchTrackViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.feature.search.LegacySearchTrackViewModel";
    }
  }
}
