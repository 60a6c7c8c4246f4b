/*
 * Builds a DefaultGetPlaylistEntrySyncStatus from four dependencies, the logged-in user id lookup,
 * the playlist database, the AudioFileSyncer interface and a Context, each drawn from its own
 * provider. get resolves all four on every call and delegates to newInstance, which runs the
 * constructor; create mirrors the constructor as a static entry point.
 */
package com.alnevel.player.offline;

import android.content.Context;

import com.alnevel.player.auth.GetLoggedInUserId;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGetPlaylistEntrySyncStatus_Factory implements Factory<DefaultGetPlaylistEntrySyncStatus> {
  private final Provider<GetLoggedInUserId> getLoggedInUserIdProvider;

  private final Provider<PlaylistDatabase> playlistDatabaseProvider;

  /**
   * Typed as the AudioFileSyncer interface rather than DefaultAudioFileSyncer, so this factory
   * depends only on whatever the interface binding supplies.
   */
  private final Provider<AudioFileSyncer> audioFileSyncerProvider;

  private final Provider<Context> contextProvider;

  public DefaultGetPlaylistEntrySyncStatus_Factory(
      Provider<GetLoggedInUserId> getLoggedInUserIdProvider,
      Provider<PlaylistDatabase> playlistDatabaseProvider,
      Provider<AudioFileSyncer> audioFileSyncerProvider, Provider<Context> contextProvider) {
    this.getLoggedInUserIdProvider = getLoggedInUserIdProvider;
    this.playlistDatabaseProvider = playlistDatabaseProvider;
    this.audioFileSyncerProvider = audioFileSyncerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultGetPlaylistEntrySyncStatus get() {
    // Providers are resolved left to right in the constructor's parameter order, once each per
    // call, and each call returns a new status object.
    return newInstance(getLoggedInUserIdProvider.get(), playlistDatabaseProvider.get(), audioFileSyncerProvider.get(), contextProvider.get());
  }

  public static DefaultGetPlaylistEntrySyncStatus_Factory create(
      Provider<GetLoggedInUserId> getLoggedInUserIdProvider,
      Provider<PlaylistDatabase> playlistDatabaseProvider,
      Provider<AudioFileSyncer> audioFileSyncerProvider, Provider<Context> contextProvider) {
    return new DefaultGetPlaylistEntrySyncStatus_Factory(getLoggedInUserIdProvider, playlistDatabaseProvider, audioFileSyncerProvider, contextProvider);
  }

  public static DefaultGetPlaylistEntrySyncStatus newInstance(
      GetLoggedInUserId getLoggedInUserId, PlaylistDatabase playlistDatabase,
      AudioFileSyncer audioFileSyncer, Context context) {
    return new DefaultGetPlaylistEntrySyncStatus(getLoggedInUserId, playlistDatabase, audioFileSyncer, context);
  }
}
