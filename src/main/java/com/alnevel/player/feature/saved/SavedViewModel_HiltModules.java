/*
 * Registers SavedViewModel through two Dagger modules that must agree on one class-name string:
 * BindsModule maps it to the view model as a ViewModel, and KeyModule adds it to a set of keys.
 */
package com.alnevel.player.feature.saved;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SavedViewModel_HiltModules {
  private SavedViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * With no body, the map entry takes its value from the existing binding for SavedViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.saved.SavedViewModel")
    public abstract ViewModel binds(SavedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Keep this string equal to the StringKey above, or the set and the map refer to different
     * entries.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.feature.saved.SavedViewModel";
    }
  }
}
