/*
 * Constructs DefaultGetTheme for Dagger, handing it the GatewayApiService obtained from
 * gatewayApiProvider. Each get() produces a new DefaultGetTheme.
 */
package com.alnevel.player.curatedplaylist;

import com.alnevel.player.gatewayapi.GatewayApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGetTheme_Factory implements Factory<DefaultGetTheme> {
  private final Provider<GatewayApiService> gatewayApiProvider;

  public DefaultGetTheme_Factory(Provider<GatewayApiService> gatewayApiProvider) {
    this.gatewayApiProvider = gatewayApiProvider;
  }

  @Override
  public DefaultGetTheme get() {
    // The service is looked up here on each call, not when the factory is created.
    return newInstance(gatewayApiProvider.get());
  }

  public static DefaultGetTheme_Factory create(Provider<GatewayApiService> gatewayApiProvider) {
    return new DefaultGetTheme_Factory(gatewayApiProvider);
  }

  public static DefaultGetTheme newInstance(GatewayApiService gatewayApi) {
    return new DefaultGetTheme(gatewayApi);
  }
}
