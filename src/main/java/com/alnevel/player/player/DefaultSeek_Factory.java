/*
 * Builds DefaultSeek objects for Dagger from a player provider and an analytics provider. Both are
 * resolved on each get and passed to the constructor through newInstance.
 */
package com.alnevel.player.player;

import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSeek_Factory implements Factory<DefaultSeek> {
  private final Provider<AudioPlayer> playerProvider;

  private final Provider<PlayerAnalyticsInteractor> analyticsProvider;

  public DefaultSeek_Factory(Provider<AudioPlayer> playerProvider,
      Provider<PlayerAnalyticsInteractor> analyticsProvider) {
    this.playerProvider = playerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DefaultSeek get() {
    // The player provider is resolved before the analytics provider, matching the constructor's
    // parameter order, and no instance is cached here.
    return newInstance(playerProvider.get(), analyticsProvider.get());
  }

  public static DefaultSeek_Factory create(Provider<AudioPlayer> playerProvider,
      Provider<PlayerAnalyticsInteractor> analyticsProvider) {
    return new DefaultSeek_Factory(playerProvider, analyticsProvider);
  }

  public static DefaultSeek newInstance(AudioPlayer player,
      PlayerAnalyticsInteractor analytics) {
    return new DefaultSeek(player, analytics);
  }
}
