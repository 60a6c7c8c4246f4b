/*
 * Registers AddSimpleChannelViewModel with Hilt twice over: KeyModule adds its fully qualified
 * name to a set of strings, and BindsModule puts the view model into a ViewModel map under that
 * same string.
 */
package com.alnevel.player.feature.safelisting;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddSimpleChannelViewModel_HiltModules {
  private AddSimpleChannelViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.feature.safelisting.AddSimpleChannelViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey must match the string that KeyModule.provide returns; renaming or moving the
     * class means updating both literals together.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.safelisting.AddSimpleChannelViewModel")
    public abstract ViewModel binds(AddSimpleChannelViewModel vm);
  }
}
