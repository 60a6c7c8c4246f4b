/*
 * Registers TrackContextMenuViewModel with Hilt under one key string. BindsModule puts the
 * instance into a map of ViewModel keyed by that string, and KeyModule adds the same string to a
 * set, so the two literals must stay identical.
 */
package com.alnevel.player.feature.track;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TrackContextMenuViewModel_HiltModules {
  private TrackContextMenuViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.track.TrackContextMenuViewModel")
    public abstract ViewModel binds(TrackContextMenuViewModel vm);
  }

  @dagger.Module
  @SuppressWarnings("rawtypes")
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.feature.track.TrackContextMenuViewModel";
    }
  }
}
