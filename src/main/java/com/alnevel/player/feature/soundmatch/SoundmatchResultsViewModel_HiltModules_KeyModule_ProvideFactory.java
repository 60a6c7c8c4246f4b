/*
 * Dagger factory serving KeyModule's SoundmatchResultsViewModel key string, and provide() throws
 * if the module method returns null.
 */
package com.alnevel.player.feature.soundmatch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SoundmatchResultsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SoundmatchResultsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SoundmatchResultsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built once, on first access, under JVM class-initialization locking. Every
   * create() call therefore returns that single stateless factory.
   */
  private static final class InstanceHolder {
    private static final SoundmatchResultsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SoundmatchResultsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
