/*
 * Supplies Dagger with the key string from NewPlaylistContextMenuViewModel_HiltModules.KeyModule:
 * get defers to the static provide, which null-checks the module's result through
 * checkNotNullFromProvides.
 */
package com.alnevel.player.feature.playlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewPlaylistContextMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewPlaylistContextMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NewPlaylistContextMenuViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created once, on the first call to create, because Java initializes this nested
   * class only then.
   */
  private static final class InstanceHolder {
    private static final NewPlaylistContextMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewPlaylistContextMenuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
