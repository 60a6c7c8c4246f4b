/*
 * Constructs OfflinePlaylistSyncer from eight dependencies: the gateway API, the playlist
 * database, the logged-in user lookup, time, activity lifecycle tracking, a coroutine scope, the
 * audio file syncer and the change event repository. The factory holds a provider for each one,
 * and get resolves all eight and passes them to newInstance, which calls the constructor directly.
 * Nothing is cached here, so each get builds a new syncer and asks every provider again.
 */
package com.alnevel.player.offline;

import com.alnevel.player.app.ActivityLifecycleTracker;
import com.alnevel.player.app.Time;
import com.alnevel.player.auth.GetLoggedInUserId;
import com.alnevel.player.gatewayapi.GatewayApiService;
import com.alnevel.player.repository.ChangeEventRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OfflinePlaylistSyncer_Factory implements Factory<OfflinePlaylistSyncer> {
  // Providers are kept instead of values, so dependencies are resolved only when get runs, not
  // when the factory is built.
  private final Provider<GatewayApiService> gatewayApiProvider;

  private final Provider<PlaylistDatabase> playlistDatabaseProvider;

  private final Provider<GetLoggedInUserId> getLoggedInUserIdProvider;

  private final Provider<Time> timeProvider;

  private final Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<AudioFileSyncer> audioFileSyncerProvider;

  private final Provider<ChangeEventRepository> changeEventRepositoryProvider;

  public OfflinePlaylistSyncer_Factory(Provider<GatewayApiService> gatewayApiProvider,
      Provider<PlaylistDatabase> playlistDatabaseProvider,
      Provider<GetLoggedInUserId> getLoggedInUserIdProvider, Provider<Time> timeProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<CoroutineScope> scopeProvider, Provider<AudioFileSyncer> audioFileSyncerProvider,
      Provider<ChangeEventRepository> changeEventRepositoryProvider) {
    this.gatewayApiProvider = gatewayApiProvider;
    this.playlistDatabaseProvider = playlistDatabaseProvider;
    this.getLoggedInUserIdProvider = getLoggedInUserIdProvider;
    this.timeProvider = timeProvider;
    this.activityLifecycleTrackerProvider = activityLifecycleTrackerProvider;
    this.scopeProvider = scopeProvider;
    this.audioFileSyncerProvider = audioFileSyncerProvider;
    this.changeEventRepositoryProvider = changeEventRepositoryProvider;
  }

  @Override
  public OfflinePlaylistSyncer get() {
    // Providers are called left to right in the constructor's argument order; if that
    // constructor's parameters change, this call, create and newInstance must all change in step.
    return newInstance(gatewayApiProvider.get(), playlistDatabaseProvider.get(), getLoggedInUserIdProvider.get(), timeProvider.get(), activityLifecycleTrackerProvider.get(), scopeProvider.get(), audioFileSyncerProvider.get(), changeEventRepositoryProvider.get());
  }

  // Static entry point for wiring the factory from providers; it only stores them and resolves
  // nothing.
  public static OfflinePlaylistSyncer_Factory create(Provider<GatewayApiService> gatewayApiProvider,
      Provider<PlaylistDatabase> playlistDatabaseProvider,
      Provider<GetLoggedInUserId> getLoggedInUserIdProvider, Provider<Time> timeProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<CoroutineScope> scopeProvider, Provider<AudioFileSyncer> audioFileSyncerProvider,
      Provider<ChangeEventRepository> changeEventRepositoryProvider) {
    return new OfflinePlaylistSyncer_Factory(gatewayApiProvider, playlistDatabaseProvider, getLoggedInUserIdProvider, timeProvider, activityLifecycleTrackerProvider, scopeProvider, audioFileSyncerProvider, changeEventRepositoryProvider);
  }

  // Lets code that already holds the dependency values build a syncer without going through
  // providers.
  public static OfflinePlaylistSyncer newInstance(GatewayApiService gatewayApi,
      PlaylistDatabase playlistDatabase, GetLoggedInUserId getLoggedInUserId, Time time,
      ActivityLifecycleTracker activityLifecycleTracker, CoroutineScope scope,
      AudioFileSyncer audioFileSyncer, ChangeEventRepository changeEventRepository) {
    return new OfflinePlaylistSyncer(gatewayApi, playlistDatabase, getLoggedInUserId, time, activityLifecycleTracker, scope, audioFileSyncer, changeEventRepository);
  }
}
