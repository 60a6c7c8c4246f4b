/*
 * Builds a DefaultGetSubscription from a GatewayApiService taken from the injected provider. The
 * static newInstance does the construction and can be called with a service directly.
 */
package com.alnevel.player.account;

import com.alnevel.player.gatewayapi.GatewayApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGetSubscription_Factory implements Factory<DefaultGetSubscription> {
  private final Provider<GatewayApiService> gatewayApiServiceProvider;

  public DefaultGetSubscription_Factory(Provider<GatewayApiService> gatewayApiServiceProvider) {
    this.gatewayApiServiceProvider = gatewayApiServiceProvider;
  }

  @Override
  public DefaultGetSubscription get() {
    // Every get() resolves the provider again and creates a fresh DefaultGetSubscription.
    return newInstance(gatewayApiServiceProvider.get());
  }

  public static DefaultGetSubscription_Factory create(
      Provider<GatewayApiService> gatewayApiServiceProvider) {
    return new DefaultGetSubscription_Factory(gatewayApiServiceProvider);
  }

  public static DefaultGetSubscription newInstance(GatewayApiService gatewayApiService) {
    // No null check is applied to the service before construction.
    return new DefaultGetSubscription(gatewayApiService);
  }
}
