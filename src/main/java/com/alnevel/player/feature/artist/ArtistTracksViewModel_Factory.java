/*
 * Creates ArtistTracksViewModel instances for Dagger. The factory keeps one Provider per
 * constructor argument. Each get call asks every provider for a value and passes the eight
 * results, in order, to newInstance, which calls the constructor. create is a static alternative
 * to the constructor, and newInstance can be called directly with objects that are already built,
 * skipping the providers.
 */
package com.alnevel.player.feature.artist;

import androidx.lifecycle.SavedStateHandle;

import com.alnevel.player.likedsounds.GetLikedTrackIds;
import com.alnevel.player.model.SearchParams;
import com.alnevel.player.model.SearchResult;
import com.alnevel.player.player.PlayTrack;
import com.alnevel.player.player.ReadableAudioPlayer;
import com.alnevel.player.tracks.GetArtist;
import com.alnevel.player.tracks.GetRecommendedTracksByArtist;
import com.alnevel.player.ui.CreateTrackViews;
import com.alnevel.player.util.CreatePager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArtistTracksViewModel_Factory implements Factory<ArtistTracksViewModel> {
  /**
   * Each field holds a Provider rather than a value, so every get call resolves its dependency
   * anew; whether that gives a fresh or a shared object depends on how the provider is bound.
   */
  private final Provider<CreatePager<SearchParams, SearchResult>> createPagerProvider;

  private final Provider<GetArtist> getArtistProvider;

  private final Provider<PlayTrack> playTrackProvider;

  private final Provider<GetLikedTrackIds> getLikedTrackIdsProvider;

  private final Provider<GetRecommendedTracksByArtist> getRecommendedTracksByArtistProvider;

  private final Provider<ReadableAudioPlayer> audioPlayerProvider;

  private final Provider<CreateTrackViews> createTrackViewsProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Only stores the providers; none of them is called until get runs, so building the factory
   * creates no dependencies.
   */
  public ArtistTracksViewModel_Factory(
      Provider<CreatePager<SearchParams, SearchResult>> createPagerProvider,
      Provider<GetArtist> getArtistProvider, Provider<PlayTrack> playTrackProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<GetRecommendedTracksByArtist> getRecommendedTracksByArtistProvider,
      Provider<ReadableAudioPlayer> audioPlayerProvider,
      Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.createPagerProvider = createPagerProvider;
    this.getArtistProvider = getArtistProvider;
    this.playTrackProvider = playTrackProvider;
    this.getLikedTrackIdsProvider = getLikedTrackIdsProvider;
    this.getRecommendedTracksByArtistProvider = getRecommendedTracksByArtistProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.createTrackViewsProvider = createTrackViewsProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ArtistTracksViewModel get() {
    // Providers are invoked left to right in constructor order, ending with the SavedStateHandle,
    // and each call to get yields a new ArtistTracksViewModel.
    return newInstance(createPagerProvider.get(), getArtistProvider.get(), playTrackProvider.get(), getLikedTrackIdsProvider.get(), getRecommendedTracksByArtistProvider.get(), audioPlayerProvider.get(), createTrackViewsProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Same as the constructor; every call returns a separate factory, unlike the key-string
   * factories, which share one instance.
   */
  public static ArtistTracksViewModel_Factory create(
      Provider<CreatePager<SearchParams, SearchResult>> createPagerProvider,
      Provider<GetArtist> getArtistProvider, Provider<PlayTrack> playTrackProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<GetRecommendedTracksByArtist> getRecommendedTracksByArtistProvider,
      Provider<ReadableAudioPlayer> audioPlayerProvider,
      Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ArtistTracksViewModel_Factory(createPagerProvider, getArtistProvider, playTrackProvider, getLikedTrackIdsProvider, getRecommendedTracksByArtistProvider, audioPlayerProvider, createTrackViewsProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model from ready objects with no provider lookup, so callers can supply their
   * own dependencies; the argument order mirrors the ArtistTracksViewModel constructor.
   */
  public static ArtistTracksViewModel newInstance(
      CreatePager<SearchParams, SearchResult> createPager, GetArtist getArtist,
      PlayTrack playTrack, GetLikedTrackIds getLikedTrackIds,
      GetRecommendedTracksByArtist getRecommendedTracksByArtist,
      ReadableAudioPlayer audioPlayer, CreateTrackViews createTrackViews,
      SavedStateHandle savedStateHandle) {
    return new ArtistTracksViewModel(createPager, getArtist, playTrack, getLikedTrackIds, getRecommendedTracksByArtist, audioPlayer, createTrackViews, savedStateHandle);
  }
}
