/*
 * Constructs a NetworkStatusRepository from a Context and a CoroutineScope, each resolved from its
 * own provider on every get; newInstance holds the construction so it can also be called with
 * values already at hand.
 */
package com.alnevel.player.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class NetworkStatusRepository_Factory implements Factory<NetworkStatusRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public NetworkStatusRepository_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public NetworkStatusRepository get() {
    // The Context is resolved before the scope, matching the constructor's parameter order, and
    // each call yields a new repository object.
    return newInstance(contextProvider.get(), scopeProvider.get());
  }

  public static NetworkStatusRepository_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new NetworkStatusRepository_Factory(contextProvider, scopeProvider);
  }

  public static NetworkStatusRepository newInstance(Context context, CoroutineScope scope) {
    return new NetworkStatusRepository(context, scope);
  }
}
