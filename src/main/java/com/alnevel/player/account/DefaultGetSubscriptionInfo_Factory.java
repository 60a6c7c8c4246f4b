/*
 * Builds a DefaultGetSubscriptionInfo from a GatewayApiService taken from the injected provider.
 * The static newInstance does the construction, so a caller holding a service can skip the
 * provider.
 */
package com.alnevel.player.account;

import com.alnevel.player.gatewayapi.GatewayApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGetSubscriptionInfo_Factory implements Factory<DefaultGetSubscriptionInfo> {
  private final Provider<GatewayApiService> gatewayApiServiceProvider;

  public DefaultGetSubscriptionInfo_Factory(
      Provider<GatewayApiService> gatewayApiServiceProvider) {
    this.gatewayApiServiceProvider = gatewayApiServiceProvider;
  }

  @Override
  public DefaultGetSubscriptionInfo get() {
    // The provider is resolved on every get(), and each call yields a new
    // DefaultGetSubscriptionInfo.
    return newInstance(gatewayApiServiceProvider.get());
  }

  public static DefaultGetSubscriptionInfo_Factory create(
      Provider<GatewayApiService> gatewayApiServiceProvider) {
    return new DefaultGetSubscriptionInfo_Factory(gatewayApiServiceProvider);
  }

  public static DefaultGetSubscriptionInfo newInstance(GatewayApiService gatewayApiService) {
    // The service is passed to the constructor unchecked; this factory adds no null check.
    return new DefaultGetSubscriptionInfo(gatewayApiService);
  }
}
