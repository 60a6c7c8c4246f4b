/*
 * Builds DefaultGetSFXCategories objects for Dagger. Each get() takes a gateway API service from
 * the provider and passes it to newInstance, so every call yields a new instance.
 */
package com.alnevel.player.tracks;

import com.alnevel.player.gatewayapi.GatewayApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGetSFXCategories_Factory implements Factory<DefaultGetSFXCategories> {
  /**
   * The provider is stored as is, and the service is only requested when get() runs, not when the
   * factory is constructed.
   */
  private final Provider<GatewayApiService> apiGatewayProvider;

  public DefaultGetSFXCategories_Factory(Provider<GatewayApiService> apiGatewayProvider) {
    this.apiGatewayProvider = apiGatewayProvider;
  }

  @Override
  public DefaultGetSFXCategories get() {
    return newInstance(apiGatewayProvider.get());
  }

  public static DefaultGetSFXCategories_Factory create(
      Provider<GatewayApiService> apiGatewayProvider) {
    return new DefaultGetSFXCategories_Factory(apiGatewayProvider);
  }

  public static DefaultGetSFXCategories newInstance(GatewayApiService apiGateway) {
    return new DefaultGetSFXCategories(apiGateway);
  }
}
