/*
 * Supplies the PlayTrack binding by passing a DefaultPlayTrack from its provider to
 * PlayerModule.INSTANCE.playTrack.
 */
package com.alnevel.player.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerModule_PlayTrackFactory implements Factory<PlayTrack> {
  private final Provider<DefaultPlayTrack> implProvider;

  public PlayerModule_PlayTrackFactory(Provider<DefaultPlayTrack> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public PlayTrack get() {
    return playTrack(implProvider.get());
  }

  public static PlayerModule_PlayTrackFactory create(Provider<DefaultPlayTrack> implProvider) {
    return new PlayerModule_PlayTrackFactory(implProvider);
  }

  public static PlayTrack playTrack(DefaultPlayTrack impl) {
    // The module method is called on its shared INSTANCE, and checkNotNullFromProvides rejects a
    // null result with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(PlayerModule.INSTANCE.playTrack(impl));
  }
}
