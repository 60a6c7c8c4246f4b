/*
 * Exposes the AudioPlayer binding by passing a BindingAudioPlayer from its provider to
 * PlayerModule.INSTANCE.audioPlayer and returning that result.
 */
package com.alnevel.player.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerModule_AudioPlayerFactory implements Factory<AudioPlayer> {
  private final Provider<BindingAudioPlayer> implProvider;

  public PlayerModule_AudioPlayerFactory(Provider<BindingAudioPlayer> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public AudioPlayer get() {
    return audioPlayer(implProvider.get());
  }

  public static PlayerModule_AudioPlayerFactory create(
      Provider<BindingAudioPlayer> implProvider) {
    return new PlayerModule_AudioPlayerFactory(implProvider);
  }

  public static AudioPlayer audioPlayer(BindingAudioPlayer impl) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null binding fails here rather than at some later use.
    return Preconditions.checkNotNullFromProvides(PlayerModule.INSTANCE.audioPlayer(impl));
  }
}
