/*
 * Creates DefaultGetTopSoundEffects objects from two providers, a gateway API service and a Kotlin
 * Random. Each get() resolves both and hands them to the constructor through newInstance.
 */
package com.alnevel.player.tracks;

import com.alnevel.player.gatewayapi.GatewayApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.random.Random;

public final class DefaultGetTopSoundEffects_Factory implements Factory<DefaultGetTopSoundEffects> {
  private final Provider<GatewayApiService> gatewayApiProvider;

  /**
   * The Random comes in from outside rather than being created by the object, so whichever Random
   * the graph binds decides the random sequence the new object sees.
   */
  private final Provider<Random> randomProvider;

  public DefaultGetTopSoundEffects_Factory(Provider<GatewayApiService> gatewayApiProvider,
      Provider<Random> randomProvider) {
    this.gatewayApiProvider = gatewayApiProvider;
    this.randomProvider = randomProvider;
  }

  @Override
  public DefaultGetTopSoundEffects get() {
    // Arguments are evaluated left to right, so the gateway provider is queried before the Random
    // provider.
    return newInstance(gatewayApiProvider.get(), randomProvider.get());
  }

  public static DefaultGetTopSoundEffects_Factory create(
      Provider<GatewayApiService> gatewayApiProvider, Provider<Random> randomProvider) {
    return new DefaultGetTopSoundEffects_Factory(gatewayApiProvider, randomProvider);
  }

  public static DefaultGetTopSoundEffects newInstance(GatewayApiService gatewayApi, Random random) {
    return new DefaultGetTopSoundEffects(gatewayApi, random);
  }
}
