/*
 * Binds GetPlaylistEntrySyncStatus to what
 * OfflineActivityRetainedModule.INSTANCE.getPlaylistEntrySyncStatus returns for a
 * DefaultGetPlaylistEntrySyncStatus taken from the held provider. Resolution happens on every get,
 * and this factory caches nothing.
 */
package com.alnevel.player.offline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OfflineActivityRetainedModule_GetPlaylistEntrySyncStatusFactory implements Factory<GetPlaylistEntrySyncStatus> {
  private final Provider<DefaultGetPlaylistEntrySyncStatus> implProvider;

  public OfflineActivityRetainedModule_GetPlaylistEntrySyncStatusFactory(
      Provider<DefaultGetPlaylistEntrySyncStatus> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GetPlaylistEntrySyncStatus get() {
    return getPlaylistEntrySyncStatus(implProvider.get());
  }

  public static OfflineActivityRetainedModule_GetPlaylistEntrySyncStatusFactory create(
      Provider<DefaultGetPlaylistEntrySyncStatus> implProvider) {
    return new OfflineActivityRetainedModule_GetPlaylistEntrySyncStatusFactory(implProvider);
  }

  public static GetPlaylistEntrySyncStatus getPlaylistEntrySyncStatus(
      DefaultGetPlaylistEntrySyncStatus _impl) {
    // A null from the module method stops here with a NullPointerException from
    // checkNotNullFromProvides instead of reaching a consumer.
    return Preconditions.checkNotNullFromProvides(OfflineActivityRetainedModule.INSTANCE.getPlaylistEntrySyncStatus(_impl));
  }
}
