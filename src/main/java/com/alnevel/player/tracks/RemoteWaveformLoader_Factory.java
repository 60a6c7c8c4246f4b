/*
 * Creates RemoteWaveformLoader objects around a WaveformRetrofit taken from a provider; each get()
 * resolves that dependency and constructs a new loader.
 */
package com.alnevel.player.tracks;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteWaveformLoader_Factory implements Factory<RemoteWaveformLoader> {
  private final Provider<WaveformRetrofit> retrofitProvider;

  public RemoteWaveformLoader_Factory(Provider<WaveformRetrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteWaveformLoader get() {
    return newInstance(retrofitProvider.get());
  }

  public static RemoteWaveformLoader_Factory create(Provider<WaveformRetrofit> retrofitProvider) {
    return new RemoteWaveformLoader_Factory(retrofitProvider);
  }

  /**
   * The construction path that get() uses; it can also be called directly with a WaveformRetrofit
   * already in hand.
   */
  public static RemoteWaveformLoader newInstance(WaveformRetrofit retrofit) {
    return new RemoteWaveformLoader(retrofit);
  }
}
