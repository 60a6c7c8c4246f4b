/*
 * Exposes KeyModule's key string as a Dagger Factory. provide() rejects a null result from
 * KeyModule.provide(), and create() returns the same shared instance on every call.
 */
package com.alnevel.player.feature.track;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackContextMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TrackContextMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TrackContextMenuViewModel_HiltModules.KeyModule.provide());
  }

  // The JVM initializes this holder class on first use of create(), which gives a lazily built
  // singleton without explicit locking.
  private static final class InstanceHolder {
    private static final TrackContextMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrackContextMenuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
