/*
 * Supplies a GetSubscription by taking a DefaultGetSubscription from the injected provider and
 * handing it to the account module's getSubscription method. The static getSubscription lets
 * callers skip the provider and pass an implementation directly.
 */
package com.alnevel.player.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_GetSubscriptionFactory implements Factory<GetSubscription> {
  private final Provider<DefaultGetSubscription> implProvider;

  public AccountModule_GetSubscriptionFactory(Provider<DefaultGetSubscription> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GetSubscription get() {
    // The provider is asked again on every get(), so whether callers share one instance depends on
    // the provider given at construction.
    return getSubscription(implProvider.get());
  }

  public static AccountModule_GetSubscriptionFactory create(
      Provider<DefaultGetSubscription> implProvider) {
    return new AccountModule_GetSubscriptionFactory(implProvider);
  }

  public static GetSubscription getSubscription(DefaultGetSubscription impl) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
    // never hands out null.
    return Preconditions.checkNotNullFromProvides(AccountModule.INSTANCE.getSubscription(impl));
  }
}
