/*
 * Builds a DefaultGetNetworkStatus around a NetworkStatusRepository taken from the held provider;
 * get resolves the provider and newInstance does the construction, so code that already has a
 * repository can skip the provider.
 */
package com.alnevel.player.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGetNetworkStatus_Factory implements Factory<DefaultGetNetworkStatus> {
  private final Provider<NetworkStatusRepository> networkStatusRepositoryProvider;

  public DefaultGetNetworkStatus_Factory(
      Provider<NetworkStatusRepository> networkStatusRepositoryProvider) {
    this.networkStatusRepositoryProvider = networkStatusRepositoryProvider;
  }

  @Override
  public DefaultGetNetworkStatus get() {
    // The repository provider is queried again on every get, so each call returns a distinct
    // DefaultGetNetworkStatus even when the repository it wraps is shared.
    return newInstance(networkStatusRepositoryProvider.get());
  }

  public static DefaultGetNetworkStatus_Factory create(
      Provider<NetworkStatusRepository> networkStatusRepositoryProvider) {
    return new DefaultGetNetworkStatus_Factory(networkStatusRepositoryProvider);
  }

  public static DefaultGetNetworkStatus newInstance(
      NetworkStatusRepository networkStatusRepository) {
    return new DefaultGetNetworkStatus(networkStatusRepository);
  }
}
