/*
 * Serves the LikedSoundsViewModel key string as a Factory<String> backed by one shared instance.
 */
package com.alnevel.player.feature.likedsounds;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LikedSoundsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LikedSoundsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder loads on the first create call, so the instance is built once, lazily, and
    // JVM class initialization makes that thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module returns null, which this constant literal never does.
    return Preconditions.checkNotNullFromProvides(LikedSoundsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LikedSoundsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LikedSoundsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
