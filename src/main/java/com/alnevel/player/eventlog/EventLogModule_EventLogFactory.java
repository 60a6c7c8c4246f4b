/*
 * Binds EventLog for Dagger. get() takes a TrackEventLog from implProvider, returns the module's
 * eventLog result for it, and throws NullPointerException if that result is null.
 */
package com.alnevel.player.eventlog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventLogModule_EventLogFactory implements Factory<EventLog> {
  private final Provider<TrackEventLog> implProvider;

  public EventLogModule_EventLogFactory(Provider<TrackEventLog> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public EventLog get() {
    return eventLog(implProvider.get());
  }

  /**
   * Each create() call returns a new factory wrapping the given provider.
   */
  public static EventLogModule_EventLogFactory create(Provider<TrackEventLog> implProvider) {
    return new EventLogModule_EventLogFactory(implProvider);
  }

  public static EventLog eventLog(TrackEventLog impl) {
    return Preconditions.checkNotNullFromProvides(EventLogModule.INSTANCE.eventLog(impl));
  }
}
