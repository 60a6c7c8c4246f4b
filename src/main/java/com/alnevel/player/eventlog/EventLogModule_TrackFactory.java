/*
 * Provides a Track by calling EventLogModule's track method with the Context taken from
 * contextProvider when get() runs.
 */
package com.alnevel.player.eventlog;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.gustavkarlsson.track.Track;

public final class EventLogModule_TrackFactory implements Factory<Track> {
  private final Provider<Context> contextProvider;

  public EventLogModule_TrackFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Track get() {
    return track(contextProvider.get());
  }

  public static EventLogModule_TrackFactory create(Provider<Context> contextProvider) {
    return new EventLogModule_TrackFactory(contextProvider);
  }

  public static Track track(Context context) {
    // A null Track from the module becomes a NullPointerException here. TrackEventLog_Factory
    // takes a Provider<Track>, which this factory can serve.
    return Preconditions.checkNotNullFromProvides(EventLogModule.INSTANCE.track(context));
  }
}
