/*
 * Supplies the SelectSafelistedPlatformViewModel key string to Dagger through KeyModule.provide,
 * with a null check on the result. Because it holds no state, one shared instance is handed to
 * every caller.
 */
package com.alnevel.player.feature.safelisting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectSafelistedPlatformViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Always returns the same instance, never a new object.
   */
  public static SelectSafelistedPlatformViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Fails with an exception if the module returns null, rather than adding null to the key set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SelectSafelistedPlatformViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested class defers building INSTANCE until its first use, and class initialization
   * guarantees that happens once.
   */
  private static final class InstanceHolder {
    private static final SelectSafelistedPlatformViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectSafelistedPlatformViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
