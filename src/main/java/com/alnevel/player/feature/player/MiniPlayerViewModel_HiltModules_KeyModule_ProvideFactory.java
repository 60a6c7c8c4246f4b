/*
 * Supplies the mini player view model's key string as a Dagger Factory. Each call passes the value
 * of KeyModule.provide through Preconditions.checkNotNullFromProvides.
 */
package com.alnevel.player.feature.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MiniPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Returns the one holder-owned instance, created lazily on first use.
  public static MiniPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // get() delegates here, so the static path and the instance path return the same checked value.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MiniPlayerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MiniPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MiniPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
