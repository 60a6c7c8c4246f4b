/*
 * Builds a DefaultTriggerOfflinePlaylistSync from an OfflinePlaylistSyncer, a logged-in user id
 * lookup and the playlist database, each taken from its own provider. The constructor only stores
 * the providers; get resolves them once each per call, in constructor order, and hands them to
 * newInstance, which calls the constructor.
 */
package com.alnevel.player.offline;

import com.alnevel.player.auth.GetLoggedInUserId;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultTriggerOfflinePlaylistSync_Factory implements Factory<DefaultTriggerOfflinePlaylistSync> {
  /**
   * The OfflinePlaylistSyncer from this provider becomes the constructor's syncService argument.
   */
  private final Provider<OfflinePlaylistSyncer> syncServiceProvider;

  private final Provider<GetLoggedInUserId> getLoggedInUserIdProvider;

  private final Provider<PlaylistDatabase> databaseProvider;

  public DefaultTriggerOfflinePlaylistSync_Factory(
      Provider<OfflinePlaylistSyncer> syncServiceProvider,
      Provider<GetLoggedInUserId> getLoggedInUserIdProvider,
      Provider<PlaylistDatabase> databaseProvider) {
    this.syncServiceProvider = syncServiceProvider;
    this.getLoggedInUserIdProvider = getLoggedInUserIdProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DefaultTriggerOfflinePlaylistSync get() {
    // Resolution runs left to right, so if one provider throws, the later providers are not called
    // and no object is built.
    return newInstance(syncServiceProvider.get(), getLoggedInUserIdProvider.get(), databaseProvider.get());
  }

  public static DefaultTriggerOfflinePlaylistSync_Factory create(
      Provider<OfflinePlaylistSyncer> syncServiceProvider,
      Provider<GetLoggedInUserId> getLoggedInUserIdProvider,
      Provider<PlaylistDatabase> databaseProvider) {
    return new DefaultTriggerOfflinePlaylistSync_Factory(syncServiceProvider, getLoggedInUserIdProvider, databaseProvider);
  }

  public static DefaultTriggerOfflinePlaylistSync newInstance(
      OfflinePlaylistSyncer syncService, GetLoggedInUserId getLoggedInUserId,
      PlaylistDatabase database) {
    return new DefaultTriggerOfflinePlaylistSync(syncService, getLoggedInUserId, database);
  }
}
