/*
 * Returns the MoodsViewModel key string through the Factory interface, with a null check on the
 * module's result. The single stateless instance is held in a nested class that the JVM
 * initialises on the first create() call.
 */
package com.alnevel.player.feature.browse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MoodsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MoodsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MoodsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MoodsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoodsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
