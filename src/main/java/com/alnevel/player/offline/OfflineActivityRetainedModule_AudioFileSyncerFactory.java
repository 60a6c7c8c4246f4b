/*
 * Supplies the AudioFileSyncer interface by resolving a DefaultAudioFileSyncer from the held
 * provider and passing it to OfflineActivityRetainedModule.INSTANCE.audioFileSyncer, whose return
 * value is what callers receive.
 */
package com.alnevel.player.offline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OfflineActivityRetainedModule_AudioFileSyncerFactory implements Factory<AudioFileSyncer> {
  private final Provider<DefaultAudioFileSyncer> implProvider;

  public OfflineActivityRetainedModule_AudioFileSyncerFactory(
      Provider<DefaultAudioFileSyncer> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public AudioFileSyncer get() {
    return audioFileSyncer(implProvider.get());
  }

  public static OfflineActivityRetainedModule_AudioFileSyncerFactory create(
      Provider<DefaultAudioFileSyncer> implProvider) {
    return new OfflineActivityRetainedModule_AudioFileSyncerFactory(implProvider);
  }

  public static AudioFileSyncer audioFileSyncer(DefaultAudioFileSyncer _impl) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so get never hands out a null syncer.
    return Preconditions.checkNotNullFromProvides(OfflineActivityRetainedModule.INSTANCE.audioFileSyncer(_impl));
  }
}
