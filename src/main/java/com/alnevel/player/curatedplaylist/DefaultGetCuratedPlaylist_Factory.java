/*
 * Builds DefaultGetCuratedPlaylist for Dagger, constructing it with the GatewayApiService taken
 * from gatewayApiProvider. Each get() calls the constructor again, so every call yields a new
 * object. Whether the service instance is shared depends on how its provider is scoped.
 */
package com.alnevel.player.curatedplaylist;

import com.alnevel.player.gatewayapi.GatewayApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGetCuratedPlaylist_Factory implements Factory<DefaultGetCuratedPlaylist> {
  private final Provider<GatewayApiService> gatewayApiProvider;

  public DefaultGetCuratedPlaylist_Factory(Provider<GatewayApiService> gatewayApiProvider) {
    this.gatewayApiProvider = gatewayApiProvider;
  }

  @Override
  public DefaultGetCuratedPlaylist get() {
    return newInstance(gatewayApiProvider.get());
  }

  public static DefaultGetCuratedPlaylist_Factory create(
      Provider<GatewayApiService> gatewayApiProvider) {
    return new DefaultGetCuratedPlaylist_Factory(gatewayApiProvider);
  }

  /**
   * Usable without a Provider when the service is already at hand.
   */
  public static DefaultGetCuratedPlaylist newInstance(GatewayApiService gatewayApi) {
    return new DefaultGetCuratedPlaylist(gatewayApi);
  }
}
