/*
 * Supplies the ReadableAudioPlayer binding by handing an ExoAudioPlayer from its provider to
 * PlayerModule.INSTANCE.readableAudioPlayer.
 */
package com.alnevel.player.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerModule_ReadableAudioPlayerFactory implements Factory<ReadableAudioPlayer> {
  private final Provider<ExoAudioPlayer> implProvider;

  public PlayerModule_ReadableAudioPlayerFactory(Provider<ExoAudioPlayer> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public ReadableAudioPlayer get() {
    return readableAudioPlayer(implProvider.get());
  }

  public static PlayerModule_ReadableAudioPlayerFactory create(
      Provider<ExoAudioPlayer> implProvider) {
    return new PlayerModule_ReadableAudioPlayerFactory(implProvider);
  }

  public static ReadableAudioPlayer readableAudioPlayer(ExoAudioPlayer impl) {
    // Whether the returned value is the same ExoAudioPlayer object is up to the module method. A
    // null result is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(PlayerModule.INSTANCE.readableAudioPlayer(impl));
  }
}
