/*
 * Adds LatestTracksViewModel to a ViewModel map keyed by its fully qualified class name, and adds
 * that same name to a string set.
 */
package com.alnevel.player.feature.latesttracks;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LatestTracksViewModel_HiltModules {
  private LatestTracksViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.latesttracks.LatestTracksViewModel")
    public abstract ViewModel binds(LatestTracksViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on binds exactly; if they differ, the set names a key the map
      // does not hold.
      return "com.alnevel.player.feature.latesttracks.LatestTracksViewModel";
    }
  }
}
