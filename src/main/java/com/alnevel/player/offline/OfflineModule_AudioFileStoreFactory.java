/*
 * Supplies AudioFileStore to the Dagger graph. Each get takes a DefaultAudioFileStore from its
 * provider and passes it to OfflineModule's audioFileStore method, so callers receive the
 * interface while the module decides which implementation backs it.
 */
package com.alnevel.player.offline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OfflineModule_AudioFileStoreFactory implements Factory<AudioFileStore> {
  private final Provider<DefaultAudioFileStore> implProvider;

  public OfflineModule_AudioFileStoreFactory(Provider<DefaultAudioFileStore> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public AudioFileStore get() {
    return audioFileStore(implProvider.get());
  }

  public static OfflineModule_AudioFileStoreFactory create(Provider<DefaultAudioFileStore> implProvider) {
    return new OfflineModule_AudioFileStoreFactory(implProvider);
  }

  public static AudioFileStore audioFileStore(DefaultAudioFileStore impl) {
    // If the module method returns null, this throws instead of letting a null into the graph.
    return Preconditions.checkNotNullFromProvides(OfflineModule.INSTANCE.audioFileStore(impl));
  }
}
