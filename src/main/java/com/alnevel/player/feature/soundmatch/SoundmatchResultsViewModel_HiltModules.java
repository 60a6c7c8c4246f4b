/*
 * Registers SoundmatchResultsViewModel with Dagger: BindsModule maps it under a String key into a
 * ViewModel map, and KeyModule contributes that same key to a string set.
 */
package com.alnevel.player.feature.soundmatch;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SoundmatchResultsViewModel_HiltModules {
  private SoundmatchResultsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key literal matches what KeyModule.provide() returns, the class's fully qualified name.
     * Editing one without the other leaves the set and the map no longer corresponding.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.soundmatch.SoundmatchResultsViewModel")
    public abstract ViewModel binds(SoundmatchResultsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.feature.soundmatch.SoundmatchResultsViewModel";
    }
  }
}
