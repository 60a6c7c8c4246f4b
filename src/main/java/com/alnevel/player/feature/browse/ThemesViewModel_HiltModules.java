/*
 * Registers ThemesViewModel with Dagger twice under the same fully qualified class name.
 * BindsModule puts the injected instance into a Map<String, ViewModel>, and KeyModule adds the
 * name to a Set<String>, so the set names the view model that the map can supply.
 */
package com.alnevel.player.feature.browse;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ThemesViewModel_HiltModules {
  private ThemesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.browse.ThemesViewModel")
    public abstract ViewModel binds(ThemesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string has to stay equal to the @StringKey on binds; if they differ, the name in the
      // set matches no map entry.
      return "com.alnevel.player.feature.browse.ThemesViewModel";
    }
  }
}
