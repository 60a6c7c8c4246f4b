/*
 * Registers ThemeViewModel with Dagger: BindsModule adds it to a String-keyed ViewModel map, and
 * KeyModule adds the same key to a string set.
 */
package com.alnevel.player.feature.theme;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ThemeViewModel_HiltModules {
  private ThemeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key literal equals the string KeyModule.provide() returns, the class's fully qualified
     * name. The two have to be changed together so the set and the map stay matched.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.theme.ThemeViewModel")
    public abstract ViewModel binds(ThemeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.feature.theme.ThemeViewModel";
    }
  }
}
