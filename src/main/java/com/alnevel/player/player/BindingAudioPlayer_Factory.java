/*
 * Builds BindingAudioPlayer instances for Dagger. Each call to get pulls a ReadableAudioPlayer
 * from the held provider and passes it to the constructor through newInstance.
 */
package com.alnevel.player.player;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindingAudioPlayer_Factory implements Factory<BindingAudioPlayer> {
  private final Provider<ReadableAudioPlayer> readableAudioPlayerProvider;

  public BindingAudioPlayer_Factory(Provider<ReadableAudioPlayer> readableAudioPlayerProvider) {
    this.readableAudioPlayerProvider = readableAudioPlayerProvider;
  }

  @Override
  public BindingAudioPlayer get() {
    // The provider is asked again on every call, so whether the wrapped player is shared depends
    // on how that provider is scoped.
    return newInstance(readableAudioPlayerProvider.get());
  }

  public static BindingAudioPlayer_Factory create(
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider) {
    return new BindingAudioPlayer_Factory(readableAudioPlayerProvider);
  }

  public static BindingAudioPlayer newInstance(ReadableAudioPlayer readableAudioPlayer) {
    return new BindingAudioPlayer(readableAudioPlayer);
  }
}
