/*
 * Hands Dagger the key string from
 * EditPlaylistContextMenuViewModel_HiltModules.KeyModule.provide(). get and provide return the
 * same value, null-checked by checkNotNullFromProvides, and create always returns the one instance
 * held in InstanceHolder, which is built the first time create is called.
 */
package com.alnevel.player.feature.playlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditPlaylistContextMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditPlaylistContextMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EditPlaylistContextMenuViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EditPlaylistContextMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditPlaylistContextMenuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
