/*
 * Assembles a DefaultAudioFileSyncer from twelve dependencies: a coroutine scope, the audio file
 * store, the playlist database, lifecycle tracking, network and Wi-Fi checks, user preferences,
 * the logged-in user id, usable space, a Context, a file downloader and a snackbar hook. The
 * constructor only stores the twelve providers; get resolves each of them and passes the results
 * to newInstance, and create is a static way to build the factory from the same providers.
 */
package com.alnevel.player.offline;

import android.content.Context;

import com.alnevel.player.app.ActivityLifecycleTracker;
import com.alnevel.player.auth.GetLoggedInUserId;
import com.alnevel.player.network.GetNetworkStatus;
import com.alnevel.player.storage.UserPreferences;
import com.alnevel.player.ui.snackbar.ShowSnackbar;
import com.alnevel.player.util.DownloadFile;
import com.alnevel.player.util.GetUsableSpace;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class DefaultAudioFileSyncer_Factory implements Factory<DefaultAudioFileSyncer> {
  /**
   * The fields hold providers rather than resolved values, so nothing is looked up until get runs,
   * and every get call looks up all twelve again.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<AudioFileStore> audioFileStoreProvider;

  private final Provider<PlaylistDatabase> databaseProvider;

  private final Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

  private final Provider<GetNetworkStatus> getNetworkStatusProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<IsOnWifi> isOnWifiProvider;

  private final Provider<GetLoggedInUserId> getLoggedInUserIdProvider;

  private final Provider<GetUsableSpace> getUsableSpaceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DownloadFile> downloadFileProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  /**
   * Each parameter is stored one-to-one; the constructor resolves nothing and checks nothing for
   * null, so a null provider only shows up as a failure once get is called.
   */
  public DefaultAudioFileSyncer_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<AudioFileStore> audioFileStoreProvider,
      Provider<PlaylistDatabase> databaseProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<GetNetworkStatus> getNetworkStatusProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<IsOnWifi> isOnWifiProvider,
      Provider<GetLoggedInUserId> getLoggedInUserIdProvider,
      Provider<GetUsableSpace> getUsableSpaceProvider, Provider<Context> contextProvider,
      Provider<DownloadFile> downloadFileProvider,
      Provider<ShowSnackbar> showSnackbarProvider) {
    this.scopeProvider = scopeProvider;
    this.audioFileStoreProvider = audioFileStoreProvider;
    this.databaseProvider = databaseProvider;
    this.activityLifecycleTrackerProvider = activityLifecycleTrackerProvider;
    this.getNetworkStatusProvider = getNetworkStatusProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.isOnWifiProvider = isOnWifiProvider;
    this.getLoggedInUserIdProvider = getLoggedInUserIdProvider;
    this.getUsableSpaceProvider = getUsableSpaceProvider;
    this.contextProvider = contextProvider;
    this.downloadFileProvider = downloadFileProvider;
    this.showSnackbarProvider = showSnackbarProvider;
  }

  @Override
  public DefaultAudioFileSyncer get() {
    // Each provider is called exactly once per get, left to right in the constructor's parameter
    // order, so any side effects of resolving happen in that sequence, and an exception from one
    // provider stops the later ones from being called.
    return newInstance(scopeProvider.get(), audioFileStoreProvider.get(), databaseProvider.get(), activityLifecycleTrackerProvider.get(), getNetworkStatusProvider.get(), userPreferencesProvider.get(), isOnWifiProvider.get(), getLoggedInUserIdProvider.get(), getUsableSpaceProvider.get(), contextProvider.get(), downloadFileProvider.get(), showSnackbarProvider.get());
  }

  public static DefaultAudioFileSyncer_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<AudioFileStore> audioFileStoreProvider,
      Provider<PlaylistDatabase> databaseProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<GetNetworkStatus> getNetworkStatusProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<IsOnWifi> isOnWifiProvider,
      Provider<GetLoggedInUserId> getLoggedInUserIdProvider,
      Provider<GetUsableSpace> getUsableSpaceProvider, Provider<Context> contextProvider,
      Provider<DownloadFile> downloadFileProvider,
      Provider<ShowSnackbar> showSnackbarProvider) {
    // Equivalent to calling the constructor; it gives a static entry point in the same shape as
    // the create methods of the other factories here.
    return new DefaultAudioFileSyncer_Factory(scopeProvider, audioFileStoreProvider, databaseProvider, activityLifecycleTrackerProvider, getNetworkStatusProvider, userPreferencesProvider, isOnWifiProvider, getLoggedInUserIdProvider, getUsableSpaceProvider, contextProvider, downloadFileProvider, showSnackbarProvider);
  }

  public static DefaultAudioFileSyncer newInstance(CoroutineScope scope,
      AudioFileStore audioFileStore, PlaylistDatabase database,
      ActivityLifecycleTracker activityLifecycleTracker, GetNetworkStatus getNetworkStatus,
      UserPreferences userPreferences, IsOnWifi isOnWifi, GetLoggedInUserId getLoggedInUserId,
      GetUsableSpace getUsableSpace, Context context, DownloadFile downloadFile,
      ShowSnackbar showSnackbar) {
    // Arguments reach the DefaultAudioFileSyncer constructor in the order received, so adding or
    // reordering a dependency means changing the fields, the constructor, create, get and this
    // call together.
    return new DefaultAudioFileSyncer(scope, audioFileStore, database, activityLifecycleTracker, getNetworkStatus, userPreferences, isOnWifi, getLoggedInUserId, getUsableSpace, context, downloadFile, showSnackbar);
  }
}
