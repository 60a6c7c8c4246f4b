/*
 * Builds LoggedInStateService instances for dependency injection: get() pulls a GetLoggedInUserId,
 * a ShouldTriggerPersonalizationSetupFlow and a CoroutineScope from their providers and hands them
 * to the service's constructor through newInstance. The providers are stored at construction and
 * asked again on every get(), so each call constructs a new service, and whether two services
 * share collaborators depends only on what the providers return.
 */
package com.alnevel.player.app;

import com.alnevel.player.auth.GetLoggedInUserId;
import com.alnevel.player.personalization.ShouldTriggerPersonalizationSetupFlow;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LoggedInStateService_Factory implements Factory<LoggedInStateService> {
  private final Provider<GetLoggedInUserId> getLoggedInUserIdProvider;

  private final Provider<ShouldTriggerPersonalizationSetupFlow> shouldTriggerPersonalizationSetupFlowProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public LoggedInStateService_Factory(Provider<GetLoggedInUserId> getLoggedInUserIdProvider,
      Provider<ShouldTriggerPersonalizationSetupFlow> shouldTriggerPersonalizationSetupFlowProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.getLoggedInUserIdProvider = getLoggedInUserIdProvider;
    this.shouldTriggerPersonalizationSetupFlowProvider = shouldTriggerPersonalizationSetupFlowProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public LoggedInStateService get() {
    // Providers are queried in constructor-parameter order, so any side effects of creating these
    // dependencies happen in that order too.
    return newInstance(getLoggedInUserIdProvider.get(), shouldTriggerPersonalizationSetupFlowProvider.get(), scopeProvider.get());
  }

  public static LoggedInStateService_Factory create(
      Provider<GetLoggedInUserId> getLoggedInUserIdProvider,
      Provider<ShouldTriggerPersonalizationSetupFlow> shouldTriggerPersonalizationSetupFlowProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new LoggedInStateService_Factory(getLoggedInUserIdProvider, shouldTriggerPersonalizationSetupFlowProvider, scopeProvider);
  }

  /**
   * Static path for code that already holds the three dependencies and needs no providers; it does
   * no null checks of its own.
   */
  public static LoggedInStateService newInstance(GetLoggedInUserId getLoggedInUserId,
      ShouldTriggerPersonalizationSetupFlow shouldTriggerPersonalizationSetupFlow,
      CoroutineScope scope) {
    return new LoggedInStateService(getLoggedInUserId, shouldTriggerPersonalizationSetupFlow, scope);
  }
}
