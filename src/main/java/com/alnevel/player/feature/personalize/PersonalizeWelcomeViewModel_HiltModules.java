/*
 * Registers PersonalizeWelcomeViewModel with Hilt's view model support. BindsModule puts the view
 * model into a multibound ViewModel map under its fully qualified class name. KeyModule adds the
 * same name to a multibound string set.
 */
package com.alnevel.player.feature.personalize;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PersonalizeWelcomeViewModel_HiltModules {
  private PersonalizeWelcomeViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay identical to the literal in KeyModule.provide below, because the two
     * entries are matched by that string.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.personalize.PersonalizeWelcomeViewModel")
    public abstract ViewModel binds(PersonalizeWelcomeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.feature.personalize.PersonalizeWelcomeViewModel";
    }
  }
}
