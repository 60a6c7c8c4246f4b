/*
 * Constructs DefaultGetThemePlaylists for Dagger with the GatewayApiService read from
 * gatewayApiProvider at each get() call. Every call returns a new object.
 */
package com.alnevel.player.curatedplaylist;

import com.alnevel.player.gatewayapi.GatewayApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGetThemePlaylists_Factory implements Factory<DefaultGetThemePlaylists> {
  private final Provider<GatewayApiService> gatewayApiProvider;

  public DefaultGetThemePlaylists_Factory(Provider<GatewayApiService> gatewayApiProvider) {
    this.gatewayApiProvider = gatewayApiProvider;
  }

  @Override
  public DefaultGetThemePlaylists get() {
    return newInstance(gatewayApiProvider.get());
  }

  /**
   * The factory stores only the provider, so the service is not fetched until get() runs.
   */
  public static DefaultGetThemePlaylists_Factory create(
      Provider<GatewayApiService> gatewayApiProvider) {
    return new DefaultGetThemePlaylists_Factory(gatewayApiProvider);
  }

  public static DefaultGetThemePlaylists newInstance(GatewayApiService gatewayApi) {
    return new DefaultGetThemePlaylists(gatewayApi);
  }
}
