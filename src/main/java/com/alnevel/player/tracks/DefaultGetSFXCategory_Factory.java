/*
 * Supplies DefaultGetSFXCategory instances to the Dagger graph: get() pulls a GatewayApiService
 * from its provider and hands it to newInstance, which constructs a fresh object per call.
 */
package com.alnevel.player.tracks;

import com.alnevel.player.gatewayapi.GatewayApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGetSFXCategory_Factory implements Factory<DefaultGetSFXCategory> {
  private final Provider<GatewayApiService> apiGatewayProvider;

  public DefaultGetSFXCategory_Factory(Provider<GatewayApiService> apiGatewayProvider) {
    this.apiGatewayProvider = apiGatewayProvider;
  }

  @Override
  public DefaultGetSFXCategory get() {
    return newInstance(apiGatewayProvider.get());
  }

  public static DefaultGetSFXCategory_Factory create(
      Provider<GatewayApiService> apiGatewayProvider) {
    return new DefaultGetSFXCategory_Factory(apiGatewayProvider);
  }

  /**
   * Static path that bypasses the provider, for callers that already hold the service; get() also
   * goes through it.
   */
  public static DefaultGetSFXCategory newInstance(GatewayApiService apiGateway) {
    return new DefaultGetSFXCategory(apiGateway);
  }
}
