/*
 * Constructs TrackEventLog for Dagger from the Track supplied by trackProvider.
 * EventLogModule_EventLogFactory takes a TrackEventLog provider and exposes the instance as
 * EventLog.
 */
package com.alnevel.player.eventlog;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.gustavkarlsson.track.Track;

public final class TrackEventLog_Factory implements Factory<TrackEventLog> {
  private final Provider<Track> trackProvider;

  public TrackEventLog_Factory(Provider<Track> trackProvider) {
    this.trackProvider = trackProvider;
  }

  @Override
  public TrackEventLog get() {
    // Each get() builds a new TrackEventLog with the Track fetched at that moment.
    return newInstance(trackProvider.get());
  }

  public static TrackEventLog_Factory create(Provider<Track> trackProvider) {
    return new TrackEventLog_Factory(trackProvider);
  }

  public static TrackEventLog newInstance(Track track) {
    return new TrackEventLog(track);
  }
}
