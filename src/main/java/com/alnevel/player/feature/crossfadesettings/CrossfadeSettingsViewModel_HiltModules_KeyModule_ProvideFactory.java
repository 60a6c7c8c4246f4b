/*
 * Supplies the CrossfadeSettingsViewModel key string through a single shared factory; get() and
 * the static provide() both delegate to KeyModule.provide().
 */
package com.alnevel.player.feature.crossfadesettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CrossfadeSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CrossfadeSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if KeyModule.provide() returns null; the constant return always
    // passes.
    return Preconditions.checkNotNullFromProvides(CrossfadeSettingsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the JVM creates INSTANCE lazily and only once, when create() first reads it.
   */
  private static final class InstanceHolder {
    private static final CrossfadeSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CrossfadeSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
