/*
 * Supplies DefaultSearchAnalyticsInteractor instances to Dagger. The factory keeps one
 * AnalyticsSender provider, and on every get() it asks that provider for a sender and passes it to
 * the constructor through newInstance.
 */
package com.alnevel.player.analytics.interactors;

import com.alnevel.player.analytics.AnalyticsSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSearchAnalyticsInteractor_Factory implements Factory<DefaultSearchAnalyticsInteractor> {
  private final Provider<AnalyticsSender> eventSenderProvider;

  public DefaultSearchAnalyticsInteractor_Factory(Provider<AnalyticsSender> eventSenderProvider) {
    this.eventSenderProvider = eventSenderProvider;
  }

  @Override
  public DefaultSearchAnalyticsInteractor get() {
    // The sender is requested on each call, not when the factory is built, so the provider's
    // binding decides whether interactors share one sender.
    return newInstance(eventSenderProvider.get());
  }

  public static DefaultSearchAnalyticsInteractor_Factory create(
      Provider<AnalyticsSender> eventSenderProvider) {
    return new DefaultSearchAnalyticsInteractor_Factory(eventSenderProvider);
  }

  public static DefaultSearchAnalyticsInteractor newInstance(AnalyticsSender eventSender) {
    return new DefaultSearchAnalyticsInteractor(eventSender);
  }
}
