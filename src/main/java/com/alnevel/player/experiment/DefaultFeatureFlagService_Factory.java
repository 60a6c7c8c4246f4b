/*
 * Builds DefaultFeatureFlagService instances for Dagger. The constructor only stores eight
 * providers, and each get() call pulls one value from every provider and passes them to
 * newInstance, which calls the service constructor. create() is the static way to wire providers
 * into a factory, while newInstance lets a caller that already holds all eight dependencies skip
 * the providers. No dependency is requested until get() runs.
 */
package com.alnevel.player.experiment;

import android.content.Context;

import com.alnevel.player.account.GetMainAccountId;
import com.alnevel.player.analytics.GetAnonymousUserId;
import com.alnevel.player.analytics.interactors.FlagsAnalyticsInteractor;
import com.alnevel.player.app.GetResolvedLocale;
import com.alnevel.player.app.GetStickyForcedDecision;
import com.alnevel.player.util.Environment;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Every get() constructs a new DefaultFeatureFlagService, so sharing one service has to come from
 * whatever caches this factory's result.
 */
public final class DefaultFeatureFlagService_Factory implements Factory<DefaultFeatureFlagService> {
  private final Provider<GetMainAccountId> getMainAccountIdProvider;

  private final Provider<Environment> environmentProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FlagsAnalyticsInteractor> flagsAnalyticsInteractorProvider;

  private final Provider<GetAnonymousUserId> getAnonymousUserIdProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<GetResolvedLocale> getResolvedLocaleProvider;

  private final Provider<GetStickyForcedDecision> getStickyForcedDecisionProvider;

  /**
   * The providers are stored, not invoked, so building the factory creates none of the
   * dependencies.
   */
  public DefaultFeatureFlagService_Factory(Provider<GetMainAccountId> getMainAccountIdProvider,
      Provider<Environment> environmentProvider, Provider<Context> contextProvider,
      Provider<FlagsAnalyticsInteractor> flagsAnalyticsInteractorProvider,
      Provider<GetAnonymousUserId> getAnonymousUserIdProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<GetResolvedLocale> getResolvedLocaleProvider,
      Provider<GetStickyForcedDecision> getStickyForcedDecisionProvider) {
    this.getMainAccountIdProvider = getMainAccountIdProvider;
    this.environmentProvider = environmentProvider;
    this.contextProvider = contextProvider;
    this.flagsAnalyticsInteractorProvider = flagsAnalyticsInteractorProvider;
    this.getAnonymousUserIdProvider = getAnonymousUserIdProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.getResolvedLocaleProvider = getResolvedLocaleProvider;
    this.getStickyForcedDecisionProvider = getStickyForcedDecisionProvider;
  }

  @Override
  public DefaultFeatureFlagService get() {
    // Java evaluates these arguments left to right, so the providers run in constructor order, and
    // one that throws stops the later ones from running and yields no service.
    return newInstance(getMainAccountIdProvider.get(), environmentProvider.get(), contextProvider.get(), flagsAnalyticsInteractorProvider.get(), getAnonymousUserIdProvider.get(), coroutineScopeProvider.get(), getResolvedLocaleProvider.get(), getStickyForcedDecisionProvider.get());
  }

  public static DefaultFeatureFlagService_Factory create(
      Provider<GetMainAccountId> getMainAccountIdProvider,
      Provider<Environment> environmentProvider, Provider<Context> contextProvider,
      Provider<FlagsAnalyticsInteractor> flagsAnalyticsInteractorProvider,
      Provider<GetAnonymousUserId> getAnonymousUserIdProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<GetResolvedLocale> getResolvedLocaleProvider,
      Provider<GetStickyForcedDecision> getStickyForcedDecisionProvider) {
    return new DefaultFeatureFlagService_Factory(getMainAccountIdProvider, environmentProvider, contextProvider, flagsAnalyticsInteractorProvider, getAnonymousUserIdProvider, coroutineScopeProvider, getResolvedLocaleProvider, getStickyForcedDecisionProvider);
  }

  public static DefaultFeatureFlagService newInstance(GetMainAccountId getMainAccountId,
      Environment environment, Context context,
      FlagsAnalyticsInteractor flagsAnalyticsInteractor, GetAnonymousUserId getAnonymousUserId,
      CoroutineScope coroutineScope, GetResolvedLocale getResolvedLocale,
      GetStickyForcedDecision getStickyForcedDecision) {
    // All eight parameter types differ, so passing arguments in the wrong order fails to compile
    // rather than miswiring the service.
    return new DefaultFeatureFlagService(getMainAccountId, environment, context, flagsAnalyticsInteractor, getAnonymousUserId, coroutineScope, getResolvedLocale, getStickyForcedDecision);
  }
}
