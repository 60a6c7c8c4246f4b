/*
 * Supplies FlagsAnalyticsInteractor instances, resolving an AnalyticsSender from the held provider
 * on each get() and passing it to the constructor.
 */
package com.alnevel.player.analytics.interactors;

import com.alnevel.player.analytics.AnalyticsSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlagsAnalyticsInteractor_Factory implements Factory<FlagsAnalyticsInteractor> {
  private final Provider<AnalyticsSender> eventSenderProvider;

  public FlagsAnalyticsInteractor_Factory(Provider<AnalyticsSender> eventSenderProvider) {
    this.eventSenderProvider = eventSenderProvider;
  }

  @Override
  public FlagsAnalyticsInteractor get() {
    return newInstance(eventSenderProvider.get());
  }

  public static FlagsAnalyticsInteractor_Factory create(
      Provider<AnalyticsSender> eventSenderProvider) {
    // create only wraps the provider and requests no sender, so building the factory makes no call
    // into the sender's provider.
    return new FlagsAnalyticsInteractor_Factory(eventSenderProvider);
  }

  public static FlagsAnalyticsInteractor newInstance(AnalyticsSender eventSender) {
    return new FlagsAnalyticsInteractor(eventSender);
  }
}
