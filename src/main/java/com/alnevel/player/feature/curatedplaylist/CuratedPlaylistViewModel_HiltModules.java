/*
 * Registers CuratedPlaylistViewModel with Dagger under its fully qualified class name. BindsModule
 * adds the injected instance to a Map<String, ViewModel>, and KeyModule adds the same name to a
 * Set<String>.
 */
package com.alnevel.player.feature.curatedplaylist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CuratedPlaylistViewModel_HiltModules {
  private CuratedPlaylistViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.curatedplaylist.CuratedPlaylistViewModel")
    public abstract ViewModel binds(CuratedPlaylistViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the @StringKey on binds exactly, or the set names an entry the map lacks.
      return "com.alnevel.player.feature.curatedplaylist.CuratedPlaylistViewModel";
    }
  }
}
