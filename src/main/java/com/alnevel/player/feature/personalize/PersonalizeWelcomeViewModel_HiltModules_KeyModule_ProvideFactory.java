/*
 * Exposes KeyModule.provide as a Dagger Factory of String for the welcome view model's key. The
 * value is checked by Preconditions.checkNotNullFromProvides on every call.
 */
package com.alnevel.player.feature.personalize;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonalizeWelcomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Returns the single shared factory rather than a new object, since the factory has no state.
  public static PersonalizeWelcomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PersonalizeWelcomeViewModel_HiltModules.KeyModule.provide());
  }

  // Loading this holder class on the first create() call builds INSTANCE once, through JVM class
  // initialization.
  private static final class InstanceHolder {
    private static final PersonalizeWelcomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonalizeWelcomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
