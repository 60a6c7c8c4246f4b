/*
 * Produces DefaultTypeaheadSearchTracks instances for Dagger. Each get() resolves a
 * GatewayApiService and builds a new object from it via newInstance.
 */
package com.alnevel.player.tracks;

import com.alnevel.player.gatewayapi.GatewayApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultTypeaheadSearchTracks_Factory implements Factory<DefaultTypeaheadSearchTracks> {
  /**
   * Resolved lazily on each get(). Because the factory stores the provider rather than the
   * service, it can be created before the service is available.
   */
  private final Provider<GatewayApiService> gatewayApiProvider;

  public DefaultTypeaheadSearchTracks_Factory(Provider<GatewayApiService> gatewayApiProvider) {
    this.gatewayApiProvider = gatewayApiProvider;
  }

  @Override
  public DefaultTypeaheadSearchTracks get() {
    return newInstance(gatewayApiProvider.get());
  }

  public static DefaultTypeaheadSearchTracks_Factory create(
      Provider<GatewayApiService> gatewayApiProvider) {
    return new DefaultTypeaheadSearchTracks_Factory(gatewayApiProvider);
  }

  public static DefaultTypeaheadSearchTracks newInstance(GatewayApiService gatewayApi) {
    return new DefaultTypeaheadSearchTracks(gatewayApi);
  }
}
