/*
 * Builds DefaultPlayTrack objects for Dagger from an AudioPlayer provider and a
 * PlayerAnalyticsInteractor provider stored at construction. get resolves both and delegates to
 * newInstance, which calls the constructor. create wraps the two providers in a new factory.
 */
package com.alnevel.player.player;

import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultPlayTrack_Factory implements Factory<DefaultPlayTrack> {
  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider;

  public DefaultPlayTrack_Factory(Provider<AudioPlayer> audioPlayerProvider,
      Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider) {
    this.audioPlayerProvider = audioPlayerProvider;
    this.playerAnalyticsInteractorProvider = playerAnalyticsInteractorProvider;
  }

  @Override
  public DefaultPlayTrack get() {
    // Each call constructs a new DefaultPlayTrack, which receives whatever audio player and
    // analytics objects the providers return at that moment.
    return newInstance(audioPlayerProvider.get(), playerAnalyticsInteractorProvider.get());
  }

  public static DefaultPlayTrack_Factory create(Provider<AudioPlayer> audioPlayerProvider,
      Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider) {
    return new DefaultPlayTrack_Factory(audioPlayerProvider, playerAnalyticsInteractorProvider);
  }

  public static DefaultPlayTrack newInstance(AudioPlayer audioPlayer,
      PlayerAnalyticsInteractor playerAnalyticsInteractor) {
    return new DefaultPlayTrack(audioPlayer, playerAnalyticsInteractor);
  }
}
