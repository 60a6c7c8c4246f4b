/*
 * Supplies DefaultFetchUser instances, each built around a GatewayApiService resolved from the
 * stored provider when get() runs.
 */
package com.alnevel.player.app;

import com.alnevel.player.gatewayapi.GatewayApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultFetchUser_Factory implements Factory<DefaultFetchUser> {
  private final Provider<GatewayApiService> gatewayApiProvider;

  public DefaultFetchUser_Factory(Provider<GatewayApiService> gatewayApiProvider) {
    this.gatewayApiProvider = gatewayApiProvider;
  }

  @Override
  public DefaultFetchUser get() {
    // The API service is looked up on each call. Whether each DefaultFetchUser gets its own
    // service or a shared one depends on the service's binding, not on this factory.
    return newInstance(gatewayApiProvider.get());
  }

  public static DefaultFetchUser_Factory create(Provider<GatewayApiService> gatewayApiProvider) {
    return new DefaultFetchUser_Factory(gatewayApiProvider);
  }

  public static DefaultFetchUser newInstance(GatewayApiService gatewayApi) {
    return new DefaultFetchUser(gatewayApi);
  }
}
