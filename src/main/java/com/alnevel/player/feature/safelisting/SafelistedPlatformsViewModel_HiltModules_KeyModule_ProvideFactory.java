/*
 * Hands the SafelistedPlatformsViewModel key string to Dagger by delegating to KeyModule.provide.
 * The factory holds no state, so one shared instance serves every caller.
 */
package com.alnevel.player.feature.safelisting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SafelistedPlatformsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the single shared instance instead of allocating a new one.
   */
  public static SafelistedPlatformsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if the module ever returns null instead of passing a null key
   * into the set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SafelistedPlatformsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays creating INSTANCE until create first touches it, and class
   * initialization runs that creation once.
   */
  private static final class InstanceHolder {
    private static final SafelistedPlatformsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SafelistedPlatformsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
