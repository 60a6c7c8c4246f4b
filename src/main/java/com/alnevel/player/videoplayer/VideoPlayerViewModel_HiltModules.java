/*
 * Registers VideoPlayerViewModel with Hilt's view-model lookup: BindsModule puts the instance into
 * a ViewModel map under its class-name key, and KeyModule adds that same name to a string set.
 */
package com.alnevel.player.videoplayer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VideoPlayerViewModel_HiltModules {
  private VideoPlayerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.videoplayer.VideoPlayerViewModel")
    public abstract ViewModel binds(VideoPlayerViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the @StringKey on binds so the set entry and the map entry name the
      // same class.
      return "com.alnevel.player.videoplayer.VideoPlayerViewModel";
    }
  }
}
