/*
 * Exposes GetPlaylistSyncStatus by resolving a DefaultGetPlaylistSyncStatus on each get and
 * routing it through OfflineActivityRetainedModule.INSTANCE.getPlaylistSyncStatus; the static
 * method can be called directly with an implementation already built.
 */
package com.alnevel.player.offline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OfflineActivityRetainedModule_GetPlaylistSyncStatusFactory implements Factory<GetPlaylistSyncStatus> {
  private final Provider<DefaultGetPlaylistSyncStatus> implProvider;

  public OfflineActivityRetainedModule_GetPlaylistSyncStatusFactory(
      Provider<DefaultGetPlaylistSyncStatus> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GetPlaylistSyncStatus get() {
    return getPlaylistSyncStatus(implProvider.get());
  }

  public static OfflineActivityRetainedModule_GetPlaylistSyncStatusFactory create(
      Provider<DefaultGetPlaylistSyncStatus> implProvider) {
    return new OfflineActivityRetainedModule_GetPlaylistSyncStatusFactory(implProvider);
  }

  public static GetPlaylistSyncStatus getPlaylistSyncStatus(DefaultGetPlaylistSyncStatus _impl) {
    // Throws a NullPointerException through checkNotNullFromProvides if the module returns null,
    // so only a non-null GetPlaylistSyncStatus is returned.
    return Preconditions.checkNotNullFromProvides(OfflineActivityRetainedModule.INSTANCE.getPlaylistSyncStatus(_impl));
  }
}
