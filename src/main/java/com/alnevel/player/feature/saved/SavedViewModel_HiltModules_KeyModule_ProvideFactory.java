/*
 * Gives Dagger the SavedViewModel key string by delegating to KeyModule.provide. Holding no state,
 * the factory is shared as a single instance.
 */
package com.alnevel.player.feature.saved;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SavedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns that shared instance on every call.
   */
  public static SavedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws if the module yields null, so null never enters the key set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SavedViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holding INSTANCE here delays its creation until first use, and class initialization makes that
   * happen once.
   */
  private static final class InstanceHolder {
    private static final SavedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SavedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
