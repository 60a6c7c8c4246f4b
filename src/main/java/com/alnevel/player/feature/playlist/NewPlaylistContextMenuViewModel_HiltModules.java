/*
 * Registers NewPlaylistContextMenuViewModel with Dagger under its fully qualified class name:
 * BindsModule adds the instance to a String-keyed map of ViewModel, and KeyModule adds the same
 * name to a set of String. The outer class and both modules have private constructors, so none of
 * them is instantiated from outside.
 */
package com.alnevel.player.feature.playlist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewPlaylistContextMenuViewModel_HiltModules {
  private NewPlaylistContextMenuViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.playlist.NewPlaylistContextMenuViewModel")
    public abstract ViewModel binds(NewPlaylistContextMenuViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.feature.playlist.NewPlaylistContextMenuViewModel";
    }
  }
}
