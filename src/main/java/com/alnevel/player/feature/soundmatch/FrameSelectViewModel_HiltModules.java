/*
 * Registers FrameSelectViewModel twice with Dagger: BindsModule puts it into a String-keyed
 * ViewModel map, and KeyModule adds its key string to a string set.
 */
package com.alnevel.player.feature.soundmatch;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FrameSelectViewModel_HiltModules {
  private FrameSelectViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key literal is the same text KeyModule.provide() returns, the class's fully qualified
     * name. Changing one without the other leaves the set and the map out of step.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.soundmatch.FrameSelectViewModel")
    public abstract ViewModel binds(FrameSelectViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.feature.soundmatch.FrameSelectViewModel";
    }
  }
}
