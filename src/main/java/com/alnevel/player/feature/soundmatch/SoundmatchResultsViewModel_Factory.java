/*
 * Builds SoundmatchResultsViewModel for Dagger from seven providers: a pager factory keyed by
 * UploadFileId that yields lists of Track, a readable audio player, a track-view builder, a video
 * player holder, a navigator, a liked-track-id query and a SavedStateHandle. The providers are
 * only stored at construction. They are resolved on each get(), which passes the values through
 * newInstance to the ViewModel constructor.
 */
package com.alnevel.player.feature.soundmatch;

import androidx.lifecycle.SavedStateHandle;

import com.alnevel.player.likedsounds.GetLikedTrackIds;
import com.alnevel.player.model.Track;
import com.alnevel.player.model.UploadFileId;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.player.ReadableAudioPlayer;
import com.alnevel.player.ui.CreateTrackViews;
import com.alnevel.player.util.CreatePager;
import com.alnevel.player.videoplayer.VideoPlayerHolder;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class SoundmatchResultsViewModel_Factory implements Factory<SoundmatchResultsViewModel> {
  /**
   * The full generic type CreatePager<UploadFileId, List<Track>> is part of the Dagger binding
   * key, so a CreatePager with other type arguments would not satisfy this provider.
   */
  private final Provider<CreatePager<UploadFileId, List<Track>>> createPagerProvider;

  private final Provider<ReadableAudioPlayer> audioPlayerProvider;

  private final Provider<CreateTrackViews> createTrackViewsProvider;

  private final Provider<VideoPlayerHolder> videoPlayerHolderProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<GetLikedTrackIds> getLikedTrackIdsProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SoundmatchResultsViewModel_Factory(
      Provider<CreatePager<UploadFileId, List<Track>>> createPagerProvider,
      Provider<ReadableAudioPlayer> audioPlayerProvider,
      Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<VideoPlayerHolder> videoPlayerHolderProvider,
      Provider<Navigator> navigatorProvider, Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.createPagerProvider = createPagerProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.createTrackViewsProvider = createTrackViewsProvider;
    this.videoPlayerHolderProvider = videoPlayerHolderProvider;
    this.navigatorProvider = navigatorProvider;
    this.getLikedTrackIdsProvider = getLikedTrackIdsProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Resolves all seven providers left to right, in constructor parameter order, on every call, and
   * returns a new ViewModel each time. Whether the dependencies themselves are shared between
   * ViewModels depends on how each provider is bound.
   */
  @Override
  public SoundmatchResultsViewModel get() {
    return newInstance(createPagerProvider.get(), audioPlayerProvider.get(), createTrackViewsProvider.get(), videoPlayerHolderProvider.get(), navigatorProvider.get(), getLikedTrackIdsProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static equivalent of the constructor, returning a new factory around the same seven providers.
   */
  public static SoundmatchResultsViewModel_Factory create(
      Provider<CreatePager<UploadFileId, List<Track>>> createPagerProvider,
      Provider<ReadableAudioPlayer> audioPlayerProvider,
      Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<VideoPlayerHolder> videoPlayerHolderProvider,
      Provider<Navigator> navigatorProvider, Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SoundmatchResultsViewModel_Factory(createPagerProvider, audioPlayerProvider, createTrackViewsProvider, videoPlayerHolderProvider, navigatorProvider, getLikedTrackIdsProvider, savedStateHandleProvider);
  }

  /**
   * Direct construction path used by get(). Callers that already hold resolved dependencies can
   * use it to skip the providers.
   */
  public static SoundmatchResultsViewModel newInstance(
      CreatePager<UploadFileId, List<Track>> createPager, ReadableAudioPlayer audioPlayer,
      CreateTrackViews createTrackViews, VideoPlayerHolder videoPlayerHolder, Navigator navigator,
      GetLikedTrackIds getLikedTrackIds, SavedStateHandle savedStateHandle) {
    return new SoundmatchResultsViewModel(createPager, audioPlayer, createTrackViews, videoPlayerHolder, navigator, getLikedTrackIds, savedStateHandle);
  }
}
