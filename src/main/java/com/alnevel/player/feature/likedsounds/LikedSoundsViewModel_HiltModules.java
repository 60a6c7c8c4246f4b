/*
 * Registers LikedSoundsViewModel as a ViewModel under its fully qualified class name in a
 * String-keyed map, and adds that name to a string set.
 */
package com.alnevel.player.feature.likedsounds;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LikedSoundsViewModel_HiltModules {
  private LikedSoundsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.likedsounds.LikedSoundsViewModel")
    public abstract ViewModel binds(LikedSoundsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string and the StringKey on binds must match character for character so that the set
      // entry finds the map entry.
      return "com.alnevel.player.feature.likedsounds.LikedSoundsViewModel";
    }
  }
}
