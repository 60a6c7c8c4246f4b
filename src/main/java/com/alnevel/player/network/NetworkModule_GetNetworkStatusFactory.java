/*
 * Exposes GetNetworkStatus by taking a DefaultGetNetworkStatus from the held provider and passing
 * it through NetworkModule.INSTANCE.getNetworkStatus, so consumers of the interface receive
 * whatever that module method returns for the implementation.
 */
package com.alnevel.player.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_GetNetworkStatusFactory implements Factory<GetNetworkStatus> {
  private final Provider<DefaultGetNetworkStatus> implProvider;

  public NetworkModule_GetNetworkStatusFactory(
      Provider<DefaultGetNetworkStatus> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GetNetworkStatus get() {
    return getNetworkStatus(implProvider.get());
  }

  public static NetworkModule_GetNetworkStatusFactory create(
      Provider<DefaultGetNetworkStatus> implProvider) {
    return new NetworkModule_GetNetworkStatusFactory(implProvider);
  }

  public static GetNetworkStatus getNetworkStatus(DefaultGetNetworkStatus _impl) {
    // A null from the module method is turned into a NullPointerException by
    // checkNotNullFromProvides rather than being passed on to callers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.getNetworkStatus(_impl));
  }
}
