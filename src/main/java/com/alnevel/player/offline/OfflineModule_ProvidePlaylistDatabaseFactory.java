/*
 * Builds the PlaylistDatabase from the application Context through OfflineModule's
 * providePlaylistDatabase. The factory holds no instance of its own, so each get call runs the
 * module method again; any single-instance behaviour has to come from how this factory is wrapped
 * in the graph.
 */
package com.alnevel.player.offline;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OfflineModule_ProvidePlaylistDatabaseFactory implements Factory<PlaylistDatabase> {
  private final Provider<Context> appContextProvider;

  public OfflineModule_ProvidePlaylistDatabaseFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public PlaylistDatabase get() {
    return providePlaylistDatabase(appContextProvider.get());
  }

  public static OfflineModule_ProvidePlaylistDatabaseFactory create(
      Provider<Context> appContextProvider) {
    return new OfflineModule_ProvidePlaylistDatabaseFactory(appContextProvider);
  }

  public static PlaylistDatabase providePlaylistDatabase(Context appContext) {
    // A null returned by the module is rejected here with an exception.
    return Preconditions.checkNotNullFromProvides(OfflineModule.INSTANCE.providePlaylistDatabase(appContext));
  }
}
