/*
 * Supplies the LegacySearchTrackViewModel key string through one shared factory instance.
 */
package com.alnevel.player.feature.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LegacySearchTrackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LegacySearchTrackViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized by the JVM on first access, so this lazy singleton needs no
    // explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null. Here it cannot, because
    // provide returns a string literal.
    return Preconditions.checkNotNullFromProvides(LegacySearchTrackViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LegacySearchTrackViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LegacySearchTrackViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
