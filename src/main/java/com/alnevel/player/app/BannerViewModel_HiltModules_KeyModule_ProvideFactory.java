/*
 * Exposes the BannerViewModel key string as a Dagger Factory, using one shared factory object
 * because it needs no inputs.
 */
package com.alnevel.player.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BannerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BannerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Delegates to KeyModule.provide() and throws a NullPointerException if that returns null;
    // here it returns the fixed key string.
    return Preconditions.checkNotNullFromProvides(BannerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BannerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BannerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
