/*
 * Registers PersonalizeSetupViewModel with Hilt's view model support through two Dagger modules.
 * BindsModule adds the view model to a multibound map of ViewModel, keyed by its fully qualified
 * class name. KeyModule adds that same name to a multibound set of strings.
 */
package com.alnevel.player.feature.personalize;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PersonalizeSetupViewModel_HiltModules {
  private PersonalizeSetupViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key here and the string returned by KeyModule.provide are the same literal, so
     * changing one without the other breaks the link between the set entry and the map entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.personalize.PersonalizeSetupViewModel")
    public abstract ViewModel binds(PersonalizeSetupViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.feature.personalize.PersonalizeSetupViewModel";
    }
  }
}
