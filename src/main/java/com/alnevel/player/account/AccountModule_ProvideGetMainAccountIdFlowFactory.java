/*
 * Supplies a GetMainAccountId by taking an AccountService from the injected provider and passing
 * it to the account module's provideGetMainAccountIdFlow method. The static method accepts the
 * service directly for callers that bypass the provider.
 */
package com.alnevel.player.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideGetMainAccountIdFlowFactory implements Factory<GetMainAccountId> {
  private final Provider<AccountService> implProvider;

  public AccountModule_ProvideGetMainAccountIdFlowFactory(
      Provider<AccountService> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GetMainAccountId get() {
    // The provider is consulted on every call, so this factory adds no caching of its own.
    return provideGetMainAccountIdFlow(implProvider.get());
  }

  public static AccountModule_ProvideGetMainAccountIdFlowFactory create(
      Provider<AccountService> implProvider) {
    return new AccountModule_ProvideGetMainAccountIdFlowFactory(implProvider);
  }

  public static GetMainAccountId provideGetMainAccountIdFlow(AccountService impl) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AccountModule.INSTANCE.provideGetMainAccountIdFlow(impl));
  }
}
