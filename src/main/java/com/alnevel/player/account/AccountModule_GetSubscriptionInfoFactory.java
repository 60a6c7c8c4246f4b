/*
 * Supplies a GetSubscriptionInfo by taking a DefaultGetSubscriptionInfo from the injected provider
 * and passing it to the account module's getSubscriptionInfo method. Nothing is built until get()
 * is called.
 */
package com.alnevel.player.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_GetSubscriptionInfoFactory implements Factory<GetSubscriptionInfo> {
  private final Provider<DefaultGetSubscriptionInfo> implProvider;

  public AccountModule_GetSubscriptionInfoFactory(
      Provider<DefaultGetSubscriptionInfo> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GetSubscriptionInfo get() {
    // Each call resolves the provider anew; no result is cached in this factory, so any reuse
    // comes from the provider.
    return getSubscriptionInfo(implProvider.get());
  }

  public static AccountModule_GetSubscriptionInfoFactory create(
      Provider<DefaultGetSubscriptionInfo> implProvider) {
    return new AccountModule_GetSubscriptionInfoFactory(implProvider);
  }

  public static GetSubscriptionInfo getSubscriptionInfo(DefaultGetSubscriptionInfo impl) {
    // A null return from the module method fails here with a NullPointerException instead of
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(AccountModule.INSTANCE.getSubscriptionInfo(impl));
  }
}
