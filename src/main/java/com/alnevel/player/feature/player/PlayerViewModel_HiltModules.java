/*
 * Registers PlayerViewModel with Hilt's view model support. BindsModule places the view model in a
 * ViewModel map under its fully qualified class name, and KeyModule adds that same name to a
 * string set.
 */
package com.alnevel.player.feature.player;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlayerViewModel_HiltModules {
  private PlayerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the literal in KeyModule.provide must remain identical, or the set entry no
     * longer matches the map entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.player.PlayerViewModel")
    public abstract ViewModel binds(PlayerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.feature.player.PlayerViewModel";
    }
  }
}
