/*
 * Wraps KeyModule.provide as a Dagger Factory of String, so the view model key can be supplied
 * through the Provider interface. Both get() and the static provide() pass the value through
 * Preconditions.checkNotNullFromProvides before returning it.
 */
package com.alnevel.player.feature.personalize;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonalizeSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Every call returns the same instance. The factory has no fields, so one instance serves all
  // callers.
  public static PersonalizeSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PersonalizeSetupViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class is initialized by the JVM only when create() first touches INSTANCE, which
  // creates the single factory lazily and exactly once.
  private static final class InstanceHolder {
    private static final PersonalizeSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonalizeSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
