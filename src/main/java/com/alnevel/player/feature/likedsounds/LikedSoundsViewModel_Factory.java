/*
 * Builds LikedSoundsViewModel instances from thirteen providers, one for each constructor
 * dependency. The graph gets the factory through the constructor or create, then calls get for
 * each view model it needs. get resolves every provider in constructor order and passes the values
 * to newInstance, the only place that calls the LikedSoundsViewModel constructor. The factory
 * holds only its final provider fields and no other state, so one instance can serve repeated
 * requests.
 */
package com.alnevel.player.feature.likedsounds;

import com.alnevel.player.app.GetClientFlags;
import com.alnevel.player.app.dialog.DialogController;
import com.alnevel.player.likedsounds.LikedService;
import com.alnevel.player.player.PlayTrack;
import com.alnevel.player.player.ReadableAudioPlayer;
import com.alnevel.player.playlist.CreateLikedSoundsPager;
import com.alnevel.player.playlist.GetPlaylist;
import com.alnevel.player.recommender.GetMoreOfWhatYouLike;
import com.alnevel.player.repository.ChangeEventRepository;
import com.alnevel.player.tracks.TriggerDownloadsLeftDialog;
import com.alnevel.player.tracks.TriggerNoDownloadsLeftDialog;
import com.alnevel.player.ui.CreateTrackViews;
import com.alnevel.player.ui.snackbar.ShowSnackbar;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LikedSoundsViewModel_Factory implements Factory<LikedSoundsViewModel> {
  private final Provider<GetPlaylist> getPlaylistProvider;

  /**
   * Like every field here, this is final and set once in the constructor; the provider is asked
   * for a value again on each get and never cached.
   */
  private final Provider<ChangeEventRepository> changeEventRepositoryProvider;

  /**
   * The field is named createPagerProvider, but its type is the concrete CreateLikedSoundsPager
   * rather than the generic CreatePager, so the binding must supply that exact type.
   */
  private final Provider<CreateLikedSoundsPager> createPagerProvider;

  private final Provider<GetMoreOfWhatYouLike> moreOfWhatYouLikeProvider;

  private final Provider<LikedService> likedServiceProvider;

  private final Provider<DialogController> dialogControllerProvider;

  private final Provider<GetClientFlags> getClientFlagsProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  /**
   * The downloads-left and no-downloads-left dialog triggers are separate types, so each needs its
   * own binding and neither can stand in for the other.
   */
  private final Provider<TriggerDownloadsLeftDialog> triggerDownloadsLeftDialogProvider;

  private final Provider<TriggerNoDownloadsLeftDialog> triggerNoDownloadsLeftDialogProvider;

  private final Provider<PlayTrack> playTrackProvider;

  private final Provider<CreateTrackViews> createTrackViewsProvider;

  private final Provider<ReadableAudioPlayer> readableAudioPlayerProvider;

  /**
   * Parameters are stored in the order they are declared. create and newInstance repeat this
   * order, so changing the view model constructor means updating all three lists and the get call.
   */
  public LikedSoundsViewModel_Factory(Provider<GetPlaylist> getPlaylistProvider,
      Provider<ChangeEventRepository> changeEventRepositoryProvider,
      Provider<CreateLikedSoundsPager> createPagerProvider,
      Provider<GetMoreOfWhatYouLike> moreOfWhatYouLikeProvider,
      Provider<LikedService> likedServiceProvider,
      Provider<DialogController> dialogControllerProvider,
      Provider<GetClientFlags> getClientFlagsProvider, Provider<ShowSnackbar> showSnackbarProvider,
      Provider<TriggerDownloadsLeftDialog> triggerDownloadsLeftDialogProvider,
      Provider<TriggerNoDownloadsLeftDialog> triggerNoDownloadsLeftDialogProvider,
      Provider<PlayTrack> playTrackProvider, Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider) {
    this.getPlaylistProvider = getPlaylistProvider;
    this.changeEventRepositoryProvider = changeEventRepositoryProvider;
    this.createPagerProvider = createPagerProvider;
    this.moreOfWhatYouLikeProvider = moreOfWhatYouLikeProvider;
    this.likedServiceProvider = likedServiceProvider;
    this.dialogControllerProvider = dialogControllerProvider;
    this.getClientFlagsProvider = getClientFlagsProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.triggerDownloadsLeftDialogProvider = triggerDownloadsLeftDialogProvider;
    this.triggerNoDownloadsLeftDialogProvider = triggerNoDownloadsLeftDialogProvider;
    this.playTrackProvider = playTrackProvider;
    this.createTrackViewsProvider = createTrackViewsProvider;
    this.readableAudioPlayerProvider = readableAudioPlayerProvider;
  }

  @Override
  public LikedSoundsViewModel get() {
    // Thirteen get calls run on every request, so a new view model is built each time; if any
    // provider throws, no view model is created and the exception goes to the caller.
    return newInstance(getPlaylistProvider.get(), changeEventRepositoryProvider.get(), createPagerProvider.get(), moreOfWhatYouLikeProvider.get(), likedServiceProvider.get(), dialogControllerProvider.get(), getClientFlagsProvider.get(), showSnackbarProvider.get(), triggerDownloadsLeftDialogProvider.get(), triggerNoDownloadsLeftDialogProvider.get(), playTrackProvider.get(), createTrackViewsProvider.get(), readableAudioPlayerProvider.get());
  }

  /**
   * Static entry the graph can call instead of the constructor; it passes the thirteen providers
   * on unchanged and in declaration order.
   */
  public static LikedSoundsViewModel_Factory create(Provider<GetPlaylist> getPlaylistProvider,
      Provider<ChangeEventRepository> changeEventRepositoryProvider,
      Provider<CreateLikedSoundsPager> createPagerProvider,
      Provider<GetMoreOfWhatYouLike> moreOfWhatYouLikeProvider,
      Provider<LikedService> likedServiceProvider,
      Provider<DialogController> dialogControllerProvider,
      Provider<GetClientFlags> getClientFlagsProvider, Provider<ShowSnackbar> showSnackbarProvider,
      Provider<TriggerDownloadsLeftDialog> triggerDownloadsLeftDialogProvider,
      Provider<TriggerNoDownloadsLeftDialog> triggerNoDownloadsLeftDialogProvider,
      Provider<PlayTrack> playTrackProvider, Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider) {
    return new LikedSoundsViewModel_Factory(getPlaylistProvider, changeEventRepositoryProvider, createPagerProvider, moreOfWhatYouLikeProvider, likedServiceProvider, dialogControllerProvider, getClientFlagsProvider, showSnackbarProvider, triggerDownloadsLeftDialogProvider, triggerNoDownloadsLeftDialogProvider, playTrackProvider, createTrackViewsProvider, readableAudioPlayerProvider);
  }

  /**
   * Takes resolved instances instead of providers, so code that already has the dependencies can
   * build the view model directly; the arguments follow the constructor's parameter order.
   */
  public static LikedSoundsViewModel newInstance(GetPlaylist getPlaylist,
      ChangeEventRepository changeEventRepository, CreateLikedSoundsPager createPager,
      GetMoreOfWhatYouLike moreOfWhatYouLike, LikedService likedService,
      DialogController dialogController, GetClientFlags getClientFlags, ShowSnackbar showSnackbar,
      TriggerDownloadsLeftDialog triggerDownloadsLeftDialog,
      TriggerNoDownloadsLeftDialog triggerNoDownloadsLeftDialog, PlayTrack playTrack,
      CreateTrackViews createTrackViews, ReadableAudioPlayer readableAudioPlayer) {
    return new LikedSoundsViewModel(getPlaylist, changeEventRepository, createPager, moreOfWhatYouLike, likedService, dialogController, getClientFlags, showSnackbar, triggerDownloadsLeftDialog, triggerNoDownloadsLeftDialog, playTrack, createTrackViews, readableAudioPlayer);
  }
}
