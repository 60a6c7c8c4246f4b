/*
 * Constructs DefaultGetThemes for Dagger from the GatewayApiService supplied by
 * gatewayApiProvider, creating a new DefaultGetThemes on every get().
 */
package com.alnevel.player.curatedplaylist;

import com.alnevel.player.gatewayapi.GatewayApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGetThemes_Factory implements Factory<DefaultGetThemes> {
  private final Provider<GatewayApiService> gatewayApiProvider;

  public DefaultGetThemes_Factory(Provider<GatewayApiService> gatewayApiProvider) {
    this.gatewayApiProvider = gatewayApiProvider;
  }

  @Override
  public DefaultGetThemes get() {
    return newInstance(gatewayApiProvider.get());
  }

  public static DefaultGetThemes_Factory create(Provider<GatewayApiService> gatewayApiProvider) {
    return new DefaultGetThemes_Factory(gatewayApiProvider);
  }

  /**
   * Static path for a caller that already has the service. It does not use the provider at all.
   */
  public static DefaultGetThemes newInstance(GatewayApiService gatewayApi) {
    return new DefaultGetThemes(gatewayApi);
  }
}
