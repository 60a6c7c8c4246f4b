/*
 * Fills the dependency fields of a MainActivity that already exists. The constructor stores
 * eighteen providers, one per dependency; injectMembers then asks each provider for a value and
 * writes it into the matching MainActivity field through a static setter, in a fixed order that
 * mirrors the constructor parameters. Nothing is cached here, so each injectMembers call fetches
 * values from the providers again, and whether two activities share an object depends only on
 * those providers. The static setters can also be called on their own to set a single field.
 */
package com.alnevel.player.app;

import com.alnevel.player.analytics.ScreenProvider;
import com.alnevel.player.auth.AuthenticationService;
import com.alnevel.player.eventlog.EventLog;
import com.alnevel.player.marketing.CollectUserIntoMarketingCloud;
import com.alnevel.player.navigation.NavigationService;
import com.alnevel.player.offline.AudioFileSyncer;
import com.alnevel.player.offline.OfflinePlaylistSyncer;
import com.alnevel.player.player.BindingAudioPlayer;
import com.alnevel.player.ui.snackbar.ShowSnackbar;
import com.alnevel.player.ui.snackbar.SnackbarHolder;
import com.alnevel.player.updates.AppUpdater;
import com.alnevel.player.videoplayer.VideoPlayer;
import com.alnevel.player.videoplayer.VideoPlayerHolder;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector contract: this class never constructs a MainActivity, it
 * only assigns fields of one that is passed in.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<BindingAudioPlayer> bindingAudioPlayerProvider;

  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<GetLoggedInState> getLoggedInStateProvider;

  /**
   * Supplies the ScreenProvider dependency; unlike the other fields its name carries no extra
   * Provider suffix, so it shares its name with the MainActivity field it fills.
   */
  private final Provider<ScreenProvider> screenProvider;

  private final Provider<AppUpdater> appUpdaterProvider;

  private final Provider<DebugTools> debugToolsProvider;

  /**
   * Its value goes into the MainActivity field lifecycleTracker, not a field named after the
   * ActivityLifecycleTracker type.
   */
  private final Provider<ActivityLifecycleTracker> lifecycleTrackerProvider;

  private final Provider<CollectUserIntoMarketingCloud> collectUserIntoMarketingCloudProvider;

  private final Provider<SnackbarHolder> snackbarHolderProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  private final Provider<EspressoMode> espressoModeProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<OfflinePlaylistSyncer> offlinePlaylistSyncerProvider;

  private final Provider<AudioFileSyncer> audioFileSyncerProvider;

  private final Provider<EventLog> eventLogProvider;

  private final Provider<NavigationService> navigationServiceProvider;

  private final Provider<VideoPlayerHolder> videoPlayerHolderProvider;

  private final Provider<VideoPlayer> videoPlayerProvider;

  /**
   * The constructor does not validate its arguments, but injectMembers calls get() on every one
   * without checks, so a null provider fails there with a NullPointerException.
   */
  public MainActivity_MembersInjector(Provider<BindingAudioPlayer> bindingAudioPlayerProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<GetLoggedInState> getLoggedInStateProvider, Provider<ScreenProvider> screenProvider,
      Provider<AppUpdater> appUpdaterProvider, Provider<DebugTools> debugToolsProvider,
      Provider<ActivityLifecycleTracker> lifecycleTrackerProvider,
      Provider<CollectUserIntoMarketingCloud> collectUserIntoMarketingCloudProvider,
      Provider<SnackbarHolder> snackbarHolderProvider, Provider<ShowSnackbar> showSnackbarProvider,
      Provider<EspressoMode> espressoModeProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<OfflinePlaylistSyncer> offlinePlaylistSyncerProvider,
      Provider<AudioFileSyncer> audioFileSyncerProvider, Provider<EventLog> eventLogProvider,
      Provider<NavigationService> navigationServiceProvider,
      Provider<VideoPlayerHolder> videoPlayerHolderProvider,
      Provider<VideoPlayer> videoPlayerProvider) {
    // Providers are only stored here, not invoked, so no dependency is created until injectMembers
    // runs.
    this.bindingAudioPlayerProvider = bindingAudioPlayerProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.getLoggedInStateProvider = getLoggedInStateProvider;
    this.screenProvider = screenProvider;
    this.appUpdaterProvider = appUpdaterProvider;
    this.debugToolsProvider = debugToolsProvider;
    this.lifecycleTrackerProvider = lifecycleTrackerProvider;
    this.collectUserIntoMarketingCloudProvider = collectUserIntoMarketingCloudProvider;
    this.snackbarHolderProvider = snackbarHolderProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.espressoModeProvider = espressoModeProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.offlinePlaylistSyncerProvider = offlinePlaylistSyncerProvider;
    this.audioFileSyncerProvider = audioFileSyncerProvider;
    this.eventLogProvider = eventLogProvider;
    this.navigationServiceProvider = navigationServiceProvider;
    this.videoPlayerHolderProvider = videoPlayerHolderProvider;
    this.videoPlayerProvider = videoPlayerProvider;
  }

  /**
   * Does the same as the constructor but returns the interface type MembersInjector<MainActivity>,
   * so callers depend only on injectMembers.
   */
  public static MembersInjector<MainActivity> create(
      Provider<BindingAudioPlayer> bindingAudioPlayerProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<GetLoggedInState> getLoggedInStateProvider, Provider<ScreenProvider> screenProvider,
      Provider<AppUpdater> appUpdaterProvider, Provider<DebugTools> debugToolsProvider,
      Provider<ActivityLifecycleTracker> lifecycleTrackerProvider,
      Provider<CollectUserIntoMarketingCloud> collectUserIntoMarketingCloudProvider,
      Provider<SnackbarHolder> snackbarHolderProvider, Provider<ShowSnackbar> showSnackbarProvider,
      Provider<EspressoMode> espressoModeProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<OfflinePlaylistSyncer> offlinePlaylistSyncerProvider,
      Provider<AudioFileSyncer> audioFileSyncerProvider, Provider<EventLog> eventLogProvider,
      Provider<NavigationService> navigationServiceProvider,
      Provider<VideoPlayerHolder> videoPlayerHolderProvider,
      Provider<VideoPlayer> videoPlayerProvider) {
    return new MainActivity_MembersInjector(bindingAudioPlayerProvider, authenticationServiceProvider, getLoggedInStateProvider, screenProvider, appUpdaterProvider, debugToolsProvider, lifecycleTrackerProvider, collectUserIntoMarketingCloudProvider, snackbarHolderProvider, showSnackbarProvider, espressoModeProvider, firebaseAnalyticsProvider, offlinePlaylistSyncerProvider, audioFileSyncerProvider, eventLogProvider, navigationServiceProvider, videoPlayerHolderProvider, videoPlayerProvider);
  }

  /**
   * Expects a non-null activity; each setter dereferences instance, so a null one fails with a
   * NullPointerException in the first setter, after the first provider has already been queried.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Each provider is queried exactly once per call, in this order; an exception from any
    // provider stops injection part way, leaving earlier fields set and later ones unchanged.
    injectBindingAudioPlayer(instance, bindingAudioPlayerProvider.get());
    injectAuthenticationService(instance, authenticationServiceProvider.get());
    injectGetLoggedInState(instance, getLoggedInStateProvider.get());
    injectScreenProvider(instance, screenProvider.get());
    injectAppUpdater(instance, appUpdaterProvider.get());
    injectDebugTools(instance, debugToolsProvider.get());
    injectLifecycleTracker(instance, lifecycleTrackerProvider.get());
    injectCollectUserIntoMarketingCloud(instance, collectUserIntoMarketingCloudProvider.get());
    // SnackbarHolder and ShowSnackbar are fetched one after the other but independently; this
    // class does not connect the two.
    injectSnackbarHolder(instance, snackbarHolderProvider.get());
    injectShowSnackbar(instance, showSnackbarProvider.get());
    // EspressoMode is injected like every other dependency; this class applies no conditional
    // logic around its value.
    injectEspressoMode(instance, espressoModeProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    // Both syncers are only stored in the activity here; nothing in this class starts or schedules
    // a sync.
    injectOfflinePlaylistSyncer(instance, offlinePlaylistSyncerProvider.get());
    injectAudioFileSyncer(instance, audioFileSyncerProvider.get());
    injectEventLog(instance, eventLogProvider.get());
    injectNavigationService(instance, navigationServiceProvider.get());
    injectVideoPlayerHolder(instance, videoPlayerHolderProvider.get());
    // The VideoPlayer is fetched separately from the VideoPlayerHolder; this code does not link
    // them, so any relation between the two comes from their providers.
    injectVideoPlayer(instance, videoPlayerProvider.get());
  }

  /**
   * Each static setter writes straight to a MainActivity field, which therefore cannot be private;
   * it overwrites any value the field already held and stores null without a check.
   */
  public static void injectBindingAudioPlayer(MainActivity instance,
      BindingAudioPlayer bindingAudioPlayer) {
    instance.bindingAudioPlayer = bindingAudioPlayer;
  }

  public static void injectAuthenticationService(MainActivity instance,
      AuthenticationService authenticationService) {
    instance.authenticationService = authenticationService;
  }

  public static void injectGetLoggedInState(MainActivity instance,
      GetLoggedInState getLoggedInState) {
    instance.getLoggedInState = getLoggedInState;
  }

  public static void injectScreenProvider(MainActivity instance, ScreenProvider screenProvider) {
    instance.screenProvider = screenProvider;
  }

  public static void injectAppUpdater(MainActivity instance, AppUpdater appUpdater) {
    instance.appUpdater = appUpdater;
  }

  public static void injectDebugTools(MainActivity instance, DebugTools debugTools) {
    instance.debugTools = debugTools;
  }

  public static void injectLifecycleTracker(MainActivity instance,
      ActivityLifecycleTracker lifecycleTracker) {
    instance.lifecycleTracker = lifecycleTracker;
  }

  public static void injectCollectUserIntoMarketingCloud(MainActivity instance,
      CollectUserIntoMarketingCloud collectUserIntoMarketingCloud) {
    instance.collectUserIntoMarketingCloud = collectUserIntoMarketingCloud;
  }

  public static void injectSnackbarHolder(MainActivity instance, SnackbarHolder snackbarHolder) {
    instance.snackbarHolder = snackbarHolder;
  }

  public static void injectShowSnackbar(MainActivity instance, ShowSnackbar showSnackbar) {
    instance.showSnackbar = showSnackbar;
  }

  public static void injectEspressoMode(MainActivity instance, EspressoMode espressoMode) {
    instance.espressoMode = espressoMode;
  }

  public static void injectFirebaseAnalytics(MainActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }

  public static void injectOfflinePlaylistSyncer(MainActivity instance,
      OfflinePlaylistSyncer offlinePlaylistSyncer) {
    instance.offlinePlaylistSyncer = offlinePlaylistSyncer;
  }

  public static void injectAudioFileSyncer(MainActivity instance,
      AudioFileSyncer audioFileSyncer) {
    instance.audioFileSyncer = audioFileSyncer;
  }

  public static void injectEventLog(MainActivity instance, EventLog eventLog) {
    instance.eventLog = eventLog;
  }

  public static void injectNavigationService(MainActivity instance,
      NavigationService navigationService) {
    instance.navigationService = navigationService;
  }

  public static void injectVideoPlayerHolder(MainActivity instance,
      VideoPlayerHolder videoPlayerHolder) {
    instance.videoPlayerHolder = videoPlayerHolder;
  }

  public static void injectVideoPlayer(MainActivity instance, VideoPlayer videoPlayer) {
    // Last setter; adding a dependency needs a new field, a new constructor and create parameter,
    // a line in injectMembers and a setter like this one.
    instance.videoPlayer = videoPlayer;
  }
}
