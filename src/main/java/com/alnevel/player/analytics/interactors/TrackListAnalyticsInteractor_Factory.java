/*
 * Supplies TrackListAnalyticsInteractor instances by resolving one AnalyticsSender per get() call
 * and constructing the interactor around it.
 */
package com.alnevel.player.analytics.interactors;

import com.alnevel.player.analytics.AnalyticsSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackListAnalyticsInteractor_Factory implements Factory<TrackListAnalyticsInteractor> {
  private final Provider<AnalyticsSender> eventSenderProvider;

  public TrackListAnalyticsInteractor_Factory(Provider<AnalyticsSender> eventSenderProvider) {
    this.eventSenderProvider = eventSenderProvider;
  }

  @Override
  public TrackListAnalyticsInteractor get() {
    return newInstance(eventSenderProvider.get());
  }

  /**
   * create does no lookup; it only captures the provider, so the sender request waits for each
   * get() call.
   */
  public static TrackListAnalyticsInteractor_Factory create(
      Provider<AnalyticsSender> eventSenderProvider) {
    return new TrackListAnalyticsInteractor_Factory(eventSenderProvider);
  }

  public static TrackListAnalyticsInteractor newInstance(AnalyticsSender eventSender) {
    return new TrackListAnalyticsInteractor(eventSender);
  }
}
