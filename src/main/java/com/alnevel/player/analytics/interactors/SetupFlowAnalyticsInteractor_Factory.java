/*
 * Supplies SetupFlowAnalyticsInteractor instances, each built from an AnalyticsSender that the
 * stored provider returns when get() runs.
 */
package com.alnevel.player.analytics.interactors;

import com.alnevel.player.analytics.AnalyticsSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetupFlowAnalyticsInteractor_Factory implements Factory<SetupFlowAnalyticsInteractor> {
  private final Provider<AnalyticsSender> eventSenderProvider;

  public SetupFlowAnalyticsInteractor_Factory(Provider<AnalyticsSender> eventSenderProvider) {
    this.eventSenderProvider = eventSenderProvider;
  }

  @Override
  public SetupFlowAnalyticsInteractor get() {
    return newInstance(eventSenderProvider.get());
  }

  public static SetupFlowAnalyticsInteractor_Factory create(
      Provider<AnalyticsSender> eventSenderProvider) {
    return new SetupFlowAnalyticsInteractor_Factory(eventSenderProvider);
  }

  /**
   * This static entry skips the provider, for code that already holds a sender. get() also goes
   * through it, so both routes build the interactor the same way.
   */
  public static SetupFlowAnalyticsInteractor newInstance(AnalyticsSender eventSender) {
    return new SetupFlowAnalyticsInteractor(eventSender);
  }
}
