/*
 * Builds TrackingAudioRemotePlayer objects for Dagger from an AudioPlayer provider and a
 * PlayerAnalyticsInteractor provider fixed at construction. get resolves both and passes them to
 * newInstance, which calls the constructor. create is the static way to wrap the providers. The
 * player it receives is the AudioPlayer interface binding, not a concrete ExoAudioPlayer.
 */
package com.alnevel.player.player;

import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingAudioRemotePlayer_Factory implements Factory<TrackingAudioRemotePlayer> {
  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider;

  public TrackingAudioRemotePlayer_Factory(Provider<AudioPlayer> audioPlayerProvider,
      Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider) {
    this.audioPlayerProvider = audioPlayerProvider;
    this.playerAnalyticsInteractorProvider = playerAnalyticsInteractorProvider;
  }

  @Override
  public TrackingAudioRemotePlayer get() {
    // A new TrackingAudioRemotePlayer is constructed per call, so no state it holds is shared
    // between calls.
    return newInstance(audioPlayerProvider.get(), playerAnalyticsInteractorProvider.get());
  }

  public static TrackingAudioRemotePlayer_Factory create(
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider) {
    return new TrackingAudioRemotePlayer_Factory(audioPlayerProvider, playerAnalyticsInteractorProvider);
  }

  public static TrackingAudioRemotePlayer newInstance(AudioPlayer audioPlayer,
      PlayerAnalyticsInteractor playerAnalyticsInteractor) {
    return new TrackingAudioRemotePlayer(audioPlayer, playerAnalyticsInteractor);
  }
}
