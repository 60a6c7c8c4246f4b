/*
 * Builds PlaylistViewModel objects for Dagger from nineteen providers kept in final fields, one
 * per constructor argument. The constructor, or the static create that wraps it, only stores the
 * providers. Every get call then asks all nineteen for a value, left to right in field order, and
 * passes the results to newInstance, which calls the PlaylistViewModel constructor in the same
 * order. newInstance is public and static, so the view model can also be built from values already
 * in hand, bypassing the providers. The class holds no state besides the providers, and each get
 * returns a new view model.
 */
package com.alnevel.player.feature.playlist;

import androidx.lifecycle.SavedStateHandle;

import com.alnevel.player.app.GetClientFlags;
import com.alnevel.player.app.GetLocalFeatureSetting;
import com.alnevel.player.app.dialog.DialogController;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.network.GetNetworkStatus;
import com.alnevel.player.offline.GetPlaylistSyncStatus;
import com.alnevel.player.offline.OfflinePlaylistSyncer;
import com.alnevel.player.offline.PlaylistRepository;
import com.alnevel.player.player.PlayTrack;
import com.alnevel.player.player.ReadableAudioPlayer;
import com.alnevel.player.playlist.CreatePlaylistPager;
import com.alnevel.player.playlist.GetPlaylist;
import com.alnevel.player.recommender.RecommendTracksByPlaylist;
import com.alnevel.player.repository.ChangeEventRepository;
import com.alnevel.player.tracks.TriggerDownloadsLeftDialog;
import com.alnevel.player.tracks.TriggerNoDownloadsLeftDialog;
import com.alnevel.player.ui.CreateTrackViews;
import com.alnevel.player.ui.snackbar.ShowSnackbar;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaylistViewModel_Factory implements Factory<PlaylistViewModel> {
  /**
   * Holds a provider, not a value: it is called only inside get, once for each view model built.
   */
  private final Provider<GetPlaylist> getPlaylistProvider;

  private final Provider<ChangeEventRepository> changeEventRepositoryProvider;

  private final Provider<PlaylistRepository> playlistRepositoryProvider;

  private final Provider<GetPlaylistSyncStatus> getPlaylistSyncStatusProvider;

  /**
   * Named createPager but typed CreatePlaylistPager; it supplies the fifth argument.
   */
  private final Provider<CreatePlaylistPager> createPagerProvider;

  /**
   * Typed ReadableAudioPlayer; it supplies the sixth argument, which newInstance names
   * audioPlayer.
   */
  private final Provider<ReadableAudioPlayer> audioPlayerProvider;

  private final Provider<PlayTrack> playTrackProvider;

  private final Provider<RecommendTracksByPlaylist> recommendTracksByPlaylistProvider;

  private final Provider<GetClientFlags> getClientFlagsProvider;

  private final Provider<DialogController> dialogControllerProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  /**
   * Paired with triggerNoDownloadsLeftDialogProvider below. The two have different types and sit
   * twelfth and thirteenth in every parameter list, so they cannot be swapped without a compile
   * error.
   */
  private final Provider<TriggerDownloadsLeftDialog> triggerDownloadsLeftDialogProvider;

  private final Provider<TriggerNoDownloadsLeftDialog> triggerNoDownloadsLeftDialogProvider;

  private final Provider<CreateTrackViews> createTrackViewsProvider;

  /**
   * Same type as the syncShenanigansServiceProvider field of
   * EditPlaylistContextMenuViewModel_Factory, so both view models take an OfflinePlaylistSyncer.
   */
  private final Provider<OfflinePlaylistSyncer> offlinePlaylistSyncerProvider;

  private final Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider;

  /**
   * The only androidx.lifecycle dependency. Like the others, it is taken from its provider on each
   * get, so each new view model gets whatever handle that provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Last in every parameter list, so it is the final provider asked in get.
   */
  private final Provider<GetNetworkStatus> getNetworkStatusProvider;

  /**
   * Stores the nineteen providers in the same order as the parameters and calls none of them, so
   * building the factory resolves nothing. A null provider is kept and fails, with a
   * NullPointerException, only when get reaches it.
   */
  public PlaylistViewModel_Factory(Provider<GetPlaylist> getPlaylistProvider,
      Provider<ChangeEventRepository> changeEventRepositoryProvider,
      Provider<PlaylistRepository> playlistRepositoryProvider,
      Provider<GetPlaylistSyncStatus> getPlaylistSyncStatusProvider,
      Provider<CreatePlaylistPager> createPagerProvider,
      Provider<ReadableAudioPlayer> audioPlayerProvider, Provider<PlayTrack> playTrackProvider,
      Provider<RecommendTracksByPlaylist> recommendTracksByPlaylistProvider,
      Provider<GetClientFlags> getClientFlagsProvider,
      Provider<DialogController> dialogControllerProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<TriggerDownloadsLeftDialog> triggerDownloadsLeftDialogProvider,
      Provider<TriggerNoDownloadsLeftDialog> triggerNoDownloadsLeftDialogProvider,
      Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<OfflinePlaylistSyncer> offlinePlaylistSyncerProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<GetNetworkStatus> getNetworkStatusProvider) {
    this.getPlaylistProvider = getPlaylistProvider;
    this.changeEventRepositoryProvider = changeEventRepositoryProvider;
    this.playlistRepositoryProvider = playlistRepositoryProvider;
    this.getPlaylistSyncStatusProvider = getPlaylistSyncStatusProvider;
    this.createPagerProvider = createPagerProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.playTrackProvider = playTrackProvider;
    this.recommendTracksByPlaylistProvider = recommendTracksByPlaylistProvider;
    this.getClientFlagsProvider = getClientFlagsProvider;
    this.dialogControllerProvider = dialogControllerProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.triggerDownloadsLeftDialogProvider = triggerDownloadsLeftDialogProvider;
    this.triggerNoDownloadsLeftDialogProvider = triggerNoDownloadsLeftDialogProvider;
    this.createTrackViewsProvider = createTrackViewsProvider;
    this.offlinePlaylistSyncerProvider = offlinePlaylistSyncerProvider;
    this.getLocalFeatureSettingProvider = getLocalFeatureSettingProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.getNetworkStatusProvider = getNetworkStatusProvider;
  }

  @Override
  public PlaylistViewModel get() {
    // Java evaluates these arguments left to right, so getPlaylistProvider is asked first and
    // getNetworkStatusProvider last. If any provider throws, those after it are never called and
    // no view model is built. Every call repeats all nineteen lookups, so whether dependencies are
    // shared across view models depends on the providers' own bindings.
    return newInstance(getPlaylistProvider.get(), changeEventRepositoryProvider.get(), playlistRepositoryProvider.get(), getPlaylistSyncStatusProvider.get(), createPagerProvider.get(), audioPlayerProvider.get(), playTrackProvider.get(), recommendTracksByPlaylistProvider.get(), getClientFlagsProvider.get(), dialogControllerProvider.get(), showSnackbarProvider.get(), triggerDownloadsLeftDialogProvider.get(), triggerNoDownloadsLeftDialogProvider.get(), createTrackViewsProvider.get(), offlinePlaylistSyncerProvider.get(), getLocalFeatureSettingProvider.get(), savedStateHandleProvider.get(), navigatorProvider.get(), getNetworkStatusProvider.get());
  }

  /**
   * Static twin of the constructor with an identical parameter list. It returns a new factory on
   * each call, unlike the key factories, which hand out one shared instance.
   */
  public static PlaylistViewModel_Factory create(Provider<GetPlaylist> getPlaylistProvider,
      Provider<ChangeEventRepository> changeEventRepositoryProvider,
      Provider<PlaylistRepository> playlistRepositoryProvider,
      Provider<GetPlaylistSyncStatus> getPlaylistSyncStatusProvider,
      Provider<CreatePlaylistPager> createPagerProvider,
      Provider<ReadableAudioPlayer> audioPlayerProvider, Provider<PlayTrack> playTrackProvider,
      Provider<RecommendTracksByPlaylist> recommendTracksByPlaylistProvider,
      Provider<GetClientFlags> getClientFlagsProvider,
      Provider<DialogController> dialogControllerProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<TriggerDownloadsLeftDialog> triggerDownloadsLeftDialogProvider,
      Provider<TriggerNoDownloadsLeftDialog> triggerNoDownloadsLeftDialogProvider,
      Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<OfflinePlaylistSyncer> offlinePlaylistSyncerProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<GetNetworkStatus> getNetworkStatusProvider) {
    return new PlaylistViewModel_Factory(getPlaylistProvider, changeEventRepositoryProvider, playlistRepositoryProvider, getPlaylistSyncStatusProvider, createPagerProvider, audioPlayerProvider, playTrackProvider, recommendTracksByPlaylistProvider, getClientFlagsProvider, dialogControllerProvider, showSnackbarProvider, triggerDownloadsLeftDialogProvider, triggerNoDownloadsLeftDialogProvider, createTrackViewsProvider, offlinePlaylistSyncerProvider, getLocalFeatureSettingProvider, savedStateHandleProvider, navigatorProvider, getNetworkStatusProvider);
  }

  /**
   * Takes resolved values and forwards them unchanged to the PlaylistViewModel constructor, adding
   * no null checks. The nineteen parameter types are all distinct, so a mistake in the argument
   * order inside get fails to compile instead of wiring one dependency into another slot.
   */
  public static PlaylistViewModel newInstance(GetPlaylist getPlaylist,
      ChangeEventRepository changeEventRepository, PlaylistRepository playlistRepository,
      GetPlaylistSyncStatus getPlaylistSyncStatus, CreatePlaylistPager createPager,
      ReadableAudioPlayer audioPlayer, PlayTrack playTrack,
      RecommendTracksByPlaylist recommendTracksByPlaylist, GetClientFlags getClientFlags,
      DialogController dialogController, ShowSnackbar showSnackbar,
      TriggerDownloadsLeftDialog triggerDownloadsLeftDialog,
      TriggerNoDownloadsLeftDialog triggerNoDownloadsLeftDialog, CreateTrackViews createTrackViews,
      OfflinePlaylistSyncer offlinePlaylistSyncer, GetLocalFeatureSetting getLocalFeatureSetting,
      SavedStateHandle savedStateHandle, Navigator navigator, GetNetworkStatus getNetworkStatus) {
    return new PlaylistViewModel(getPlaylist, changeEventRepository, playlistRepository, getPlaylistSyncStatus, createPager, audioPlayer, playTrack, recommendTracksByPlaylist, getClientFlags, dialogController, showSnackbar, triggerDownloadsLeftDialog, triggerNoDownloadsLeftDialog, createTrackViews, offlinePlaylistSyncer, getLocalFeatureSetting, savedStateHandle, navigator, getNetworkStatus);
  }
}
