/*
 * Supplies a Preferences DataStore by taking an application Context from the injected provider and
 * passing it to the account module's provideAccountIdDataStore method. The static method lets a
 * caller that already holds a Context build the store without a provider.
 */
package com.alnevel.player.account;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideAccountIdDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> appContextProvider;

  public AccountModule_ProvideAccountIdDataStoreFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // This factory keeps no instance, so each get() calls the module again; sharing one store
    // across callers relies on how the provider chain is scoped.
    return provideAccountIdDataStore(appContextProvider.get());
  }

  public static AccountModule_ProvideAccountIdDataStoreFactory create(
      Provider<Context> appContextProvider) {
    return new AccountModule_ProvideAccountIdDataStoreFactory(appContextProvider);
  }

  public static DataStore<Preferences> provideAccountIdDataStore(Context appContext) {
    // A null store from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AccountModule.INSTANCE.provideAccountIdDataStore(appContext));
  }
}
