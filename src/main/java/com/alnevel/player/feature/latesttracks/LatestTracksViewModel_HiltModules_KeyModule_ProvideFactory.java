/*
 * Serves the LatestTracksViewModel key string as a Factory<String> backed by one shared instance.
 */
package com.alnevel.player.feature.latesttracks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LatestTracksViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LatestTracksViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder loads on the first create call, so the instance is built once, lazily, and
    // JVM class initialization makes that thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module returns null, which this constant literal never does.
    return Preconditions.checkNotNullFromProvides(LatestTracksViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LatestTracksViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LatestTracksViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
