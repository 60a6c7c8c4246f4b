/*
 * Supplies VideoAnalyticsInteractor instances, each constructed from an AnalyticsSender taken from
 * the stored provider when get() runs.
 */
package com.alnevel.player.analytics.interactors;

import com.alnevel.player.analytics.AnalyticsSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoAnalyticsInteractor_Factory implements Factory<VideoAnalyticsInteractor> {
  private final Provider<AnalyticsSender> eventSenderProvider;

  public VideoAnalyticsInteractor_Factory(Provider<AnalyticsSender> eventSenderProvider) {
    this.eventSenderProvider = eventSenderProvider;
  }

  @Override
  public VideoAnalyticsInteractor get() {
    // A new interactor object is built on every call; this factory holds no instance of its own.
    return newInstance(eventSenderProvider.get());
  }

  public static VideoAnalyticsInteractor_Factory create(
      Provider<AnalyticsSender> eventSenderProvider) {
    return new VideoAnalyticsInteractor_Factory(eventSenderProvider);
  }

  public static VideoAnalyticsInteractor newInstance(AnalyticsSender eventSender) {
    return new VideoAnalyticsInteractor(eventSender);
  }
}
