/*
 * Provides DefaultSearchTracks for dependency injection: each get() asks the gateway provider for
 * a service and builds a new search object around it via newInstance.
 */
package com.alnevel.player.tracks;

import com.alnevel.player.gatewayapi.GatewayApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSearchTracks_Factory implements Factory<DefaultSearchTracks> {
  private final Provider<GatewayApiService> gatewayApiProvider;

  public DefaultSearchTracks_Factory(Provider<GatewayApiService> gatewayApiProvider) {
    this.gatewayApiProvider = gatewayApiProvider;
  }

  @Override
  public DefaultSearchTracks get() {
    return newInstance(gatewayApiProvider.get());
  }

  /**
   * Only wraps the provider in a factory; nothing is resolved until get() is called.
   */
  public static DefaultSearchTracks_Factory create(
      Provider<GatewayApiService> gatewayApiProvider) {
    return new DefaultSearchTracks_Factory(gatewayApiProvider);
  }

  public static DefaultSearchTracks newInstance(GatewayApiService gatewayApi) {
    return new DefaultSearchTracks(gatewayApi);
  }
}
