/*
 * Supplies PlayerAnalyticsInteractor instances from two providers: one gives an AnalyticsSender
 * and one gives a Function0 that returns a VideoPlayer.State. Each get() resolves both and passes
 * them, in that order, to the constructor through newInstance.
 */
package com.alnevel.player.analytics.interactors;

import com.alnevel.player.analytics.AnalyticsSender;
import com.alnevel.player.videoplayer.VideoPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class PlayerAnalyticsInteractor_Factory implements Factory<PlayerAnalyticsInteractor> {
  private final Provider<AnalyticsSender> eventSenderProvider;

  /**
   * This provider yields a function, not a state value. The VideoPlayer.State is therefore read
   * only when that function is invoked, not when the interactor is built.
   */
  private final Provider<Function0<VideoPlayer.State>> videoPlayerStateProvider;

  public PlayerAnalyticsInteractor_Factory(Provider<AnalyticsSender> eventSenderProvider,
      Provider<Function0<VideoPlayer.State>> videoPlayerStateProvider) {
    this.eventSenderProvider = eventSenderProvider;
    this.videoPlayerStateProvider = videoPlayerStateProvider;
  }

  @Override
  public PlayerAnalyticsInteractor get() {
    return newInstance(eventSenderProvider.get(), videoPlayerStateProvider.get());
  }

  public static PlayerAnalyticsInteractor_Factory create(
      Provider<AnalyticsSender> eventSenderProvider,
      Provider<Function0<VideoPlayer.State>> videoPlayerStateProvider) {
    return new PlayerAnalyticsInteractor_Factory(eventSenderProvider, videoPlayerStateProvider);
  }

  public static PlayerAnalyticsInteractor newInstance(AnalyticsSender eventSender,
      Function0<VideoPlayer.State> videoPlayerStateProvider) {
    return new PlayerAnalyticsInteractor(eventSender, videoPlayerStateProvider);
  }
}
