/*
 * Supplies the PlayTrackAtTime binding. get resolves a DefaultPlayTrackAtTime and hands it to
 * PlayerModule.INSTANCE.playTrackAtTime, whose result becomes the binding.
 */
package com.alnevel.player.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerModule_PlayTrackAtTimeFactory implements Factory<PlayTrackAtTime> {
  private final Provider<DefaultPlayTrackAtTime> implProvider;

  public PlayerModule_PlayTrackAtTimeFactory(Provider<DefaultPlayTrackAtTime> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public PlayTrackAtTime get() {
    return playTrackAtTime(implProvider.get());
  }

  public static PlayerModule_PlayTrackAtTimeFactory create(
      Provider<DefaultPlayTrackAtTime> implProvider) {
    return new PlayerModule_PlayTrackAtTimeFactory(implProvider);
  }

  public static PlayTrackAtTime playTrackAtTime(DefaultPlayTrackAtTime impl) {
    // A null return from the module method is rejected with a NullPointerException before any
    // caller receives it.
    return Preconditions.checkNotNullFromProvides(PlayerModule.INSTANCE.playTrackAtTime(impl));
  }
}
