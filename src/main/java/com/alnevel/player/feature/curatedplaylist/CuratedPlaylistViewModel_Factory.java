/*
 * Constructs CuratedPlaylistViewModel from six Providers, one of them for SavedStateHandle. The
 * constructor and create() only store the providers. get() resolves all six in argument order and
 * forwards them to newInstance, the one place the view model constructor is called. A change to
 * the view model's parameters therefore means changing the fields, both factory methods and
 * newInstance together.
 */
package com.alnevel.player.feature.curatedplaylist;

import androidx.lifecycle.SavedStateHandle;

import com.alnevel.player.curatedplaylist.GetCuratedPlaylist;
import com.alnevel.player.likedsounds.GetLikedTrackIds;
import com.alnevel.player.player.PlayTrack;
import com.alnevel.player.player.ReadableAudioPlayer;
import com.alnevel.player.ui.CreateTrackViews;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CuratedPlaylistViewModel_Factory implements Factory<CuratedPlaylistViewModel> {
  private final Provider<PlayTrack> playTrackProvider;

  private final Provider<GetCuratedPlaylist> getCuratedPlaylistProvider;

  private final Provider<CreateTrackViews> createTrackViewsProvider;

  private final Provider<ReadableAudioPlayer> readableAudioPlayerProvider;

  private final Provider<GetLikedTrackIds> getLikedTrackIdsProvider;

  /**
   * Supplies the SavedStateHandle passed straight to the view model; this factory neither reads
   * nor writes it.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * No null checks here: a null provider fails only when get() dereferences it.
   */
  public CuratedPlaylistViewModel_Factory(Provider<PlayTrack> playTrackProvider,
      Provider<GetCuratedPlaylist> getCuratedPlaylistProvider,
      Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.playTrackProvider = playTrackProvider;
    this.getCuratedPlaylistProvider = getCuratedPlaylistProvider;
    this.createTrackViewsProvider = createTrackViewsProvider;
    this.readableAudioPlayerProvider = readableAudioPlayerProvider;
    this.getLikedTrackIdsProvider = getLikedTrackIdsProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public CuratedPlaylistViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in field order. If one
    // throws, the later ones are not called and no view model is built. Nothing is cached, so each
    // call yields a fresh instance.
    return newInstance(playTrackProvider.get(), getCuratedPlaylistProvider.get(), createTrackViewsProvider.get(), readableAudioPlayerProvider.get(), getLikedTrackIdsProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static equivalent of the constructor. It adds no caching, so two calls give two independent
   * factories holding the same provider references.
   */
  public static CuratedPlaylistViewModel_Factory create(Provider<PlayTrack> playTrackProvider,
      Provider<GetCuratedPlaylist> getCuratedPlaylistProvider,
      Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CuratedPlaylistViewModel_Factory(playTrackProvider, getCuratedPlaylistProvider, createTrackViewsProvider, readableAudioPlayerProvider, getLikedTrackIdsProvider, savedStateHandleProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a caller can build the view model without any
   * Providers.
   */
  public static CuratedPlaylistViewModel newInstance(PlayTrack playTrack,
      GetCuratedPlaylist getCuratedPlaylist, CreateTrackViews createTrackViews,
      ReadableAudioPlayer readableAudioPlayer, GetLikedTrackIds getLikedTrackIds,
      SavedStateHandle savedStateHandle) {
    return new CuratedPlaylistViewModel(playTrack, getCuratedPlaylist, createTrackViews, readableAudioPlayer, getLikedTrackIds, savedStateHandle);
  }
}
