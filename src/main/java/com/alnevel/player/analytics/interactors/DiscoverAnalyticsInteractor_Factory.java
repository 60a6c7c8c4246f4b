/*
 * Supplies DiscoverAnalyticsInteractor instances by taking an AnalyticsSender from the stored
 * provider on each get() and constructing the interactor with it.
 */
package com.alnevel.player.analytics.interactors;

import com.alnevel.player.analytics.AnalyticsSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoverAnalyticsInteractor_Factory implements Factory<DiscoverAnalyticsInteractor> {
  private final Provider<AnalyticsSender> eventSenderProvider;

  public DiscoverAnalyticsInteractor_Factory(Provider<AnalyticsSender> eventSenderProvider) {
    this.eventSenderProvider = eventSenderProvider;
  }

  @Override
  public DiscoverAnalyticsInteractor get() {
    return newInstance(eventSenderProvider.get());
  }

  public static DiscoverAnalyticsInteractor_Factory create(
      Provider<AnalyticsSender> eventSenderProvider) {
    return new DiscoverAnalyticsInteractor_Factory(eventSenderProvider);
  }

  /**
   * newInstance takes a sender that is already resolved, so a caller holding one can build the
   * interactor directly; get() goes through it, so both paths end in the same constructor call.
   */
  public static DiscoverAnalyticsInteractor newInstance(AnalyticsSender eventSender) {
    return new DiscoverAnalyticsInteractor(eventSender);
  }
}
