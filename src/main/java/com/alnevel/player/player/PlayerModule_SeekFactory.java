/*
 * Supplies the Seek binding by passing a DefaultSeek from its provider to
 * PlayerModule.INSTANCE.seek and returning the checked result.
 */
package com.alnevel.player.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerModule_SeekFactory implements Factory<Seek> {
  private final Provider<DefaultSeek> implProvider;

  public PlayerModule_SeekFactory(Provider<DefaultSeek> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public Seek get() {
    return seek(implProvider.get());
  }

  public static PlayerModule_SeekFactory create(Provider<DefaultSeek> implProvider) {
    return new PlayerModule_SeekFactory(implProvider);
  }

  public static Seek seek(DefaultSeek impl) {
    // checkNotNullFromProvides throws a NullPointerException if the module's seek method returns
    // null.
    return Preconditions.checkNotNullFromProvides(PlayerModule.INSTANCE.seek(impl));
  }
}
