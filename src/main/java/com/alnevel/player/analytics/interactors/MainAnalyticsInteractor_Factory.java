/*
 * Supplies MainAnalyticsInteractor instances, which need three collaborators: an AnalyticsSender,
 * a ScreenProvider and a CoroutineScope. The constructor only stores the three providers. Each
 * get() resolves all of them and hands the results to newInstance, which calls the interactor
 * constructor with them in the same order.
 */
package com.alnevel.player.analytics.interactors;

import com.alnevel.player.analytics.AnalyticsSender;
import com.alnevel.player.analytics.ScreenProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MainAnalyticsInteractor_Factory implements Factory<MainAnalyticsInteractor> {
  private final Provider<AnalyticsSender> eventSenderProvider;

  private final Provider<ScreenProvider> screenProvider;

  /**
   * The scope comes from whatever CoroutineScope binding the component offers, so its lifetime is
   * set by that binding, not by this factory.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public MainAnalyticsInteractor_Factory(Provider<AnalyticsSender> eventSenderProvider,
      Provider<ScreenProvider> screenProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    this.eventSenderProvider = eventSenderProvider;
    this.screenProvider = screenProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public MainAnalyticsInteractor get() {
    // Providers are queried in the order sender, screen provider, scope, which matches the
    // constructor's parameter order.
    return newInstance(eventSenderProvider.get(), screenProvider.get(), coroutineScopeProvider.get());
  }

  public static MainAnalyticsInteractor_Factory create(
      Provider<AnalyticsSender> eventSenderProvider, Provider<ScreenProvider> screenProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new MainAnalyticsInteractor_Factory(eventSenderProvider, screenProvider, coroutineScopeProvider);
  }

  public static MainAnalyticsInteractor newInstance(AnalyticsSender eventSender,
      ScreenProvider screenProvider, CoroutineScope coroutineScope) {
    return new MainAnalyticsInteractor(eventSender, screenProvider, coroutineScope);
  }
}
