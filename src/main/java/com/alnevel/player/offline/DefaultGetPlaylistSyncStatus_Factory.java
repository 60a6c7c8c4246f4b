/*
 * Wraps the AudioFileSyncer taken from the held provider in a new DefaultGetPlaylistSyncStatus on
 * each get; newInstance does the construction and can be called directly with a syncer already at
 * hand.
 */
package com.alnevel.player.offline;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGetPlaylistSyncStatus_Factory implements Factory<DefaultGetPlaylistSyncStatus> {
  /**
   * Holds the interface type, so the syncer used is whatever the AudioFileSyncer binding provides.
   */
  private final Provider<AudioFileSyncer> audioFileSyncerProvider;

  public DefaultGetPlaylistSyncStatus_Factory(Provider<AudioFileSyncer> audioFileSyncerProvider) {
    this.audioFileSyncerProvider = audioFileSyncerProvider;
  }

  @Override
  public DefaultGetPlaylistSyncStatus get() {
    return newInstance(audioFileSyncerProvider.get());
  }

  public static DefaultGetPlaylistSyncStatus_Factory create(
      Provider<AudioFileSyncer> audioFileSyncerProvider) {
    return new DefaultGetPlaylistSyncStatus_Factory(audioFileSyncerProvider);
  }

  public static DefaultGetPlaylistSyncStatus newInstance(AudioFileSyncer audioFileSyncer) {
    return new DefaultGetPlaylistSyncStatus(audioFileSyncer);
  }
}
