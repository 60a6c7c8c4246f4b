/*
 * Builds TrackContextMenuViewModel for Dagger from nineteen dependencies, each held as a Provider
 * and resolved only when get() is called. create wraps the providers in a new factory. get()
 * resolves every provider in constructor order and hands the results to newInstance, which is the
 * one place the ViewModel constructor is called. The fields, the constructor parameters, create,
 * newInstance and the argument list in get() all follow one order, so adding or removing a
 * ViewModel dependency means changing each of them together.
 */
package com.alnevel.player.feature.track;

import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor;
import com.alnevel.player.app.GetClientFlags;
import com.alnevel.player.app.dialog.DialogController;
import com.alnevel.player.likedsounds.LikedService;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.playlist.AddToPlaylist;
import com.alnevel.player.playlist.GeneratePlaylistName;
import com.alnevel.player.playlist.GetPlaylistsContainingTrack;
import com.alnevel.player.playlist.GetPlaylistsWithoutAggregates;
import com.alnevel.player.playlist.RemovePlaylistEntry;
import com.alnevel.player.playlist.RequestRemovePlaylistEntry;
import com.alnevel.player.playlist.UndoRemovePlaylistEntry;
import com.alnevel.player.tracks.ExportTrack;
import com.alnevel.player.tracks.StartTrackDownload;
import com.alnevel.player.tracks.TriggerDownloadsLeftDialog;
import com.alnevel.player.tracks.TriggerNoDownloadsLeftDialog;
import com.alnevel.player.ui.snackbar.ShowSnackbar;
import com.alnevel.player.util.Environment;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackContextMenuViewModel_Factory implements Factory<TrackContextMenuViewModel> {
  // Holding Providers instead of instances defers every lookup to get(), so building the factory
  // resolves nothing and each get() call asks each provider again.
  private final Provider<GetPlaylistsWithoutAggregates> getPlaylistsWithoutAggregatesProvider;

  private final Provider<GetPlaylistsContainingTrack> getPlaylistsContainingTrackProvider;

  private final Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider;

  private final Provider<GeneratePlaylistName> generatePlaylistNameProvider;

  private final Provider<ExportTrack> exportTrackProvider;

  private final Provider<StartTrackDownload> startTrackDownloadProvider;

  private final Provider<LikedService> likedServiceProvider;

  private final Provider<AddToPlaylist> addToPlaylistProvider;

  private final Provider<RequestRemovePlaylistEntry> requestRemovePlaylistEntryProvider;

  private final Provider<UndoRemovePlaylistEntry> undoRemovePlaylistEntryProvider;

  private final Provider<RemovePlaylistEntry> removePlaylistEntryProvider;

  private final Provider<DialogController> dialogControllerProvider;

  private final Provider<GetClientFlags> getClientFlagsProvider;

  private final Provider<Environment> environmentProvider;

  // Passed to the ViewModel as its globalScope argument; this class asks only for a CoroutineScope
  // and does not choose which one, since that is decided by the binding behind the provider.
  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  private final Provider<TriggerDownloadsLeftDialog> triggerDownloadsLeftDialogProvider;

  private final Provider<TriggerNoDownloadsLeftDialog> triggerNoDownloadsLeftDialogProvider;

  private final Provider<Navigator> navigatorProvider;

  // Only stores the providers; nothing is resolved or validated here, so a binding that fails
  // shows up only when get() is called.
  public TrackContextMenuViewModel_Factory(
      Provider<GetPlaylistsWithoutAggregates> getPlaylistsWithoutAggregatesProvider,
      Provider<GetPlaylistsContainingTrack> getPlaylistsContainingTrackProvider,
      Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider,
      Provider<GeneratePlaylistName> generatePlaylistNameProvider,
      Provider<ExportTrack> exportTrackProvider, Provider<StartTrackDownload> startTrackDownloadProvider,
      Provider<LikedService> likedServiceProvider, Provider<AddToPlaylist> addToPlaylistProvider,
      Provider<RequestRemovePlaylistEntry> requestRemovePlaylistEntryProvider,
      Provider<UndoRemovePlaylistEntry> undoRemovePlaylistEntryProvider,
      Provider<RemovePlaylistEntry> removePlaylistEntryProvider,
      Provider<DialogController> dialogControllerProvider,
      Provider<GetClientFlags> getClientFlagsProvider, Provider<Environment> environmentProvider,
      Provider<CoroutineScope> globalScopeProvider, Provider<ShowSnackbar> showSnackbarProvider,
      Provider<TriggerDownloadsLeftDialog> triggerDownloadsLeftDialogProvider,
      Provider<TriggerNoDownloadsLeftDialog> triggerNoDownloadsLeftDialogProvider,
      Provider<Navigator> navigatorProvider) {
    // Plain assignments of final fields; their order here has no effect because no field depends
    // on another.
    this.getPlaylistsWithoutAggregatesProvider = getPlaylistsWithoutAggregatesProvider;
    this.getPlaylistsContainingTrackProvider = getPlaylistsContainingTrackProvider;
    this.playerAnalyticsInteractorProvider = playerAnalyticsInteractorProvider;
    this.generatePlaylistNameProvider = generatePlaylistNameProvider;
    this.exportTrackProvider = exportTrackProvider;
    this.startTrackDownloadProvider = startTrackDownloadProvider;
    this.likedServiceProvider = likedServiceProvider;
    this.addToPlaylistProvider = addToPlaylistProvider;
    this.requestRemovePlaylistEntryProvider = requestRemovePlaylistEntryProvider;
    this.undoRemovePlaylistEntryProvider = undoRemovePlaylistEntryProvider;
    this.removePlaylistEntryProvider = removePlaylistEntryProvider;
    this.dialogControllerProvider = dialogControllerProvider;
    this.getClientFlagsProvider = getClientFlagsProvider;
    this.environmentProvider = environmentProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.triggerDownloadsLeftDialogProvider = triggerDownloadsLeftDialogProvider;
    this.triggerNoDownloadsLeftDialogProvider = triggerNoDownloadsLeftDialogProvider;
    this.navigatorProvider = navigatorProvider;
  }

  // Each call resolves all nineteen providers and builds a new ViewModel, so two calls return two
  // distinct ViewModels. Whether those share dependencies such as the scope or the navigator
  // depends on how each provider's binding is scoped, which this class does not control.
  @Override
  public TrackContextMenuViewModel get() {
    // Java evaluates these arguments left to right in newInstance's parameter order, so the
    // fifteenth, globalScopeProvider.get(), lands in the globalScope parameter. If any provider's
    // get() throws, the providers after it are not called and newInstance never runs.
    return newInstance(getPlaylistsWithoutAggregatesProvider.get(), getPlaylistsContainingTrackProvider.get(), playerAnalyticsInteractorProvider.get(), generatePlaylistNameProvider.get(), exportTrackProvider.get(), startTrackDownloadProvider.get(), likedServiceProvider.get(), addToPlaylistProvider.get(), requestRemovePlaylistEntryProvider.get(), undoRemovePlaylistEntryProvider.get(), removePlaylistEntryProvider.get(), dialogControllerProvider.get(), getClientFlagsProvider.get(), environmentProvider.get(), globalScopeProvider.get(), showSnackbarProvider.get(), triggerDownloadsLeftDialogProvider.get(), triggerNoDownloadsLeftDialogProvider.get(), navigatorProvider.get());
  }

  // Static entry point that returns a new factory holding exactly the providers passed in; unlike
  // the key factory's shared instance, each call here yields a separate object.
  public static TrackContextMenuViewModel_Factory create(
      Provider<GetPlaylistsWithoutAggregates> getPlaylistsWithoutAggregatesProvider,
      Provider<GetPlaylistsContainingTrack> getPlaylistsContainingTrackProvider,
      Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider,
      Provider<GeneratePlaylistName> generatePlaylistNameProvider,
      Provider<ExportTrack> exportTrackProvider, Provider<StartTrackDownload> startTrackDownloadProvider,
      Provider<LikedService> likedServiceProvider, Provider<AddToPlaylist> addToPlaylistProvider,
      Provider<RequestRemovePlaylistEntry> requestRemovePlaylistEntryProvider,
      Provider<UndoRemovePlaylistEntry> undoRemovePlaylistEntryProvider,
      Provider<RemovePlaylistEntry> removePlaylistEntryProvider,
      Provider<DialogController> dialogControllerProvider,
      Provider<GetClientFlags> getClientFlagsProvider, Provider<Environment> environmentProvider,
      Provider<CoroutineScope> globalScopeProvider, Provider<ShowSnackbar> showSnackbarProvider,
      Provider<TriggerDownloadsLeftDialog> triggerDownloadsLeftDialogProvider,
      Provider<TriggerNoDownloadsLeftDialog> triggerNoDownloadsLeftDialogProvider,
      Provider<Navigator> navigatorProvider) {
    // Delegates to the constructor, so this argument list must mirror the constructor's parameter
    // order exactly.
    return new TrackContextMenuViewModel_Factory(getPlaylistsWithoutAggregatesProvider, getPlaylistsContainingTrackProvider, playerAnalyticsInteractorProvider, generatePlaylistNameProvider, exportTrackProvider, startTrackDownloadProvider, likedServiceProvider, addToPlaylistProvider, requestRemovePlaylistEntryProvider, undoRemovePlaylistEntryProvider, removePlaylistEntryProvider, dialogControllerProvider, getClientFlagsProvider, environmentProvider, globalScopeProvider, showSnackbarProvider, triggerDownloadsLeftDialogProvider, triggerNoDownloadsLeftDialogProvider, navigatorProvider);
  }

  // Calls the ViewModel constructor directly with already resolved dependencies, so code that
  // holds the instances can build the ViewModel without any Provider. Because get() routes through
  // here, the constructor call exists in one place.
  public static TrackContextMenuViewModel newInstance(
      GetPlaylistsWithoutAggregates getPlaylistsWithoutAggregates,
      GetPlaylistsContainingTrack getPlaylistsContainingTrack,
      PlayerAnalyticsInteractor playerAnalyticsInteractor,
      GeneratePlaylistName generatePlaylistName, ExportTrack exportTrack,
      StartTrackDownload startTrackDownload, LikedService likedService, AddToPlaylist addToPlaylist,
      RequestRemovePlaylistEntry requestRemovePlaylistEntry,
      UndoRemovePlaylistEntry undoRemovePlaylistEntry, RemovePlaylistEntry removePlaylistEntry,
      DialogController dialogController, GetClientFlags getClientFlags, Environment environment,
      CoroutineScope globalScope, ShowSnackbar showSnackbar,
      TriggerDownloadsLeftDialog triggerDownloadsLeftDialog,
      TriggerNoDownloadsLeftDialog triggerNoDownloadsLeftDialog, Navigator navigator) {
    // Parameters pass straight through in the same order, with no checks or defaults applied here.
    return new TrackContextMenuViewModel(getPlaylistsWithoutAggregates, getPlaylistsContainingTrack, playerAnalyticsInteractor, generatePlaylistName, exportTrack, startTrackDownload, likedService, addToPlaylist, requestRemovePlaylistEntry, undoRemovePlaylistEntry, removePlaylistEntry, dialogController, getClientFlags, environment, globalScope, showSnackbar, triggerDownloadsLeftDialog, triggerNoDownloadsLeftDialog, navigator);
  }
}
