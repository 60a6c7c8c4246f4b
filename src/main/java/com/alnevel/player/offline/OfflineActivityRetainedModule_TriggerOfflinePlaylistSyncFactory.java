/*
 * Supplies TriggerOfflinePlaylistSync by taking a DefaultTriggerOfflinePlaylistSync from the held
 * provider and returning what OfflineActivityRetainedModule.INSTANCE.triggerOfflinePlaylistSync
 * gives back for it; the factory keeps no instance of its own, so any reuse depends on the
 * provider.
 */
package com.alnevel.player.offline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OfflineActivityRetainedModule_TriggerOfflinePlaylistSyncFactory implements Factory<TriggerOfflinePlaylistSync> {
  private final Provider<DefaultTriggerOfflinePlaylistSync> implProvider;

  public OfflineActivityRetainedModule_TriggerOfflinePlaylistSyncFactory(
      Provider<DefaultTriggerOfflinePlaylistSync> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public TriggerOfflinePlaylistSync get() {
    return triggerOfflinePlaylistSync(implProvider.get());
  }

  public static OfflineActivityRetainedModule_TriggerOfflinePlaylistSyncFactory create(
      Provider<DefaultTriggerOfflinePlaylistSync> implProvider) {
    return new OfflineActivityRetainedModule_TriggerOfflinePlaylistSyncFactory(implProvider);
  }

  public static TriggerOfflinePlaylistSync triggerOfflinePlaylistSync(
      DefaultTriggerOfflinePlaylistSync _impl) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException, so
    // get never yields null.
    return Preconditions.checkNotNullFromProvides(OfflineActivityRetainedModule.INSTANCE.triggerOfflinePlaylistSync(_impl));
  }
}
