/*
 * Supplies SafelistingAnalyticsInteractor instances by resolving an AnalyticsSender from the
 * stored provider on each get() and passing it to the constructor.
 */
package com.alnevel.player.analytics.interactors;

import com.alnevel.player.analytics.AnalyticsSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SafelistingAnalyticsInteractor_Factory implements Factory<SafelistingAnalyticsInteractor> {
  private final Provider<AnalyticsSender> eventSenderProvider;

  public SafelistingAnalyticsInteractor_Factory(Provider<AnalyticsSender> eventSenderProvider) {
    this.eventSenderProvider = eventSenderProvider;
  }

  @Override
  public SafelistingAnalyticsInteractor get() {
    // Each call asks the provider again, so the factory itself never keeps a sender between calls;
    // any sharing of senders comes from the provider's binding.
    return newInstance(eventSenderProvider.get());
  }

  public static SafelistingAnalyticsInteractor_Factory create(
      Provider<AnalyticsSender> eventSenderProvider) {
    return new SafelistingAnalyticsInteractor_Factory(eventSenderProvider);
  }

  public static SafelistingAnalyticsInteractor newInstance(AnalyticsSender eventSender) {
    return new SafelistingAnalyticsInteractor(eventSender);
  }
}
