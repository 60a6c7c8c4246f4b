/*
 * Supplies DefaultPlayTrackAtTime objects to Dagger from three providers fixed at construction: an
 * AudioPlayer, a PlayerAnalyticsInteractor and a Seek. get resolves all three and hands them to
 * newInstance, which calls the constructor directly. create is the static way to wrap the
 * providers in a new factory.
 */
package com.alnevel.player.player;

import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultPlayTrackAtTime_Factory implements Factory<DefaultPlayTrackAtTime> {
  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider;

  private final Provider<Seek> seekProvider;

  public DefaultPlayTrackAtTime_Factory(Provider<AudioPlayer> audioPlayerProvider,
      Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider,
      Provider<Seek> seekProvider) {
    this.audioPlayerProvider = audioPlayerProvider;
    this.playerAnalyticsInteractorProvider = playerAnalyticsInteractorProvider;
    this.seekProvider = seekProvider;
  }

  @Override
  public DefaultPlayTrackAtTime get() {
    // Providers are read left to right in the constructor's parameter order. Every provider is
    // asked anew on each call, and a fresh DefaultPlayTrackAtTime is built each time.
    return newInstance(audioPlayerProvider.get(), playerAnalyticsInteractorProvider.get(), seekProvider.get());
  }

  public static DefaultPlayTrackAtTime_Factory create(Provider<AudioPlayer> audioPlayerProvider,
      Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider,
      Provider<Seek> seekProvider) {
    return new DefaultPlayTrackAtTime_Factory(audioPlayerProvider, playerAnalyticsInteractorProvider, seekProvider);
  }

  public static DefaultPlayTrackAtTime newInstance(AudioPlayer audioPlayer,
      PlayerAnalyticsInteractor playerAnalyticsInteractor, Seek seek) {
    return new DefaultPlayTrackAtTime(audioPlayer, playerAnalyticsInteractor, seek);
  }
}
