/*
 * Creates DefaultGetPlaylistsWithArtist instances for Dagger, passing in the GatewayApiService
 * from gatewayApiProvider. Each get() runs the constructor again and gives a new object per call.
 * Whether the service is shared depends on its provider's scope.
 */
package com.alnevel.player.curatedplaylist;

import com.alnevel.player.gatewayapi.GatewayApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGetPlaylistsWithArtist_Factory implements Factory<DefaultGetPlaylistsWithArtist> {
  private final Provider<GatewayApiService> gatewayApiProvider;

  public DefaultGetPlaylistsWithArtist_Factory(Provider<GatewayApiService> gatewayApiProvider) {
    this.gatewayApiProvider = gatewayApiProvider;
  }

  @Override
  public DefaultGetPlaylistsWithArtist get() {
    return newInstance(gatewayApiProvider.get());
  }

  public static DefaultGetPlaylistsWithArtist_Factory create(
      Provider<GatewayApiService> gatewayApiProvider) {
    return new DefaultGetPlaylistsWithArtist_Factory(gatewayApiProvider);
  }

  /**
   * Lets a caller that already holds a GatewayApiService build the object without going through a
   * Provider.
   */
  public static DefaultGetPlaylistsWithArtist newInstance(GatewayApiService gatewayApi) {
    return new DefaultGetPlaylistsWithArtist(gatewayApi);
  }
}
