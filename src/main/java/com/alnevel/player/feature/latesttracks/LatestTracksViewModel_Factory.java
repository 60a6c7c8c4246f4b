/*
 * Builds LatestTracksViewModel instances from five providers. get resolves each provider in
 * constructor order and passes the results to newInstance, the only caller of the view model
 * constructor. create is a static entry the graph can use instead of the constructor, and the
 * factory keeps no mutable state.
 */
package com.alnevel.player.feature.latesttracks;

import com.alnevel.player.likedsounds.GetLikedTrackIds;
import com.alnevel.player.model.SearchParams;
import com.alnevel.player.model.SearchResult;
import com.alnevel.player.player.PlayTrack;
import com.alnevel.player.player.ReadableAudioPlayer;
import com.alnevel.player.ui.CreateTrackViews;
import com.alnevel.player.util.CreatePager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LatestTracksViewModel_Factory implements Factory<LatestTracksViewModel> {
  private final Provider<PlayTrack> playTrackProvider;

  /**
   * Typed with the full generic CreatePager<SearchParams, SearchResult>, so only a binding for
   * exactly that parameterization satisfies it.
   */
  private final Provider<CreatePager<SearchParams, SearchResult>> createPagerProvider;

  private final Provider<ReadableAudioPlayer> readableAudioPlayerProvider;

  private final Provider<GetLikedTrackIds> getLikedTrackIdsProvider;

  private final Provider<CreateTrackViews> createTrackViewsProvider;

  public LatestTracksViewModel_Factory(Provider<PlayTrack> playTrackProvider,
      Provider<CreatePager<SearchParams, SearchResult>> createPagerProvider,
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<CreateTrackViews> createTrackViewsProvider) {
    this.playTrackProvider = playTrackProvider;
    this.createPagerProvider = createPagerProvider;
    this.readableAudioPlayerProvider = readableAudioPlayerProvider;
    this.getLikedTrackIdsProvider = getLikedTrackIdsProvider;
    this.createTrackViewsProvider = createTrackViewsProvider;
  }

  @Override
  public LatestTracksViewModel get() {
    // Each call builds a new view model and resolves all five providers again; whether the
    // dependencies themselves are shared depends on their own bindings.
    return newInstance(playTrackProvider.get(), createPagerProvider.get(), readableAudioPlayerProvider.get(), getLikedTrackIdsProvider.get(), createTrackViewsProvider.get());
  }

  public static LatestTracksViewModel_Factory create(Provider<PlayTrack> playTrackProvider,
      Provider<CreatePager<SearchParams, SearchResult>> createPagerProvider,
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<CreateTrackViews> createTrackViewsProvider) {
    return new LatestTracksViewModel_Factory(playTrackProvider, createPagerProvider, readableAudioPlayerProvider, getLikedTrackIdsProvider, createTrackViewsProvider);
  }

  /**
   * Static, so a view model can be built from instances already in hand, without any providers.
   */
  public static LatestTracksViewModel newInstance(PlayTrack playTrack,
      CreatePager<SearchParams, SearchResult> createPager, ReadableAudioPlayer readableAudioPlayer,
      GetLikedTrackIds getLikedTrackIds, CreateTrackViews createTrackViews) {
    return new LatestTracksViewModel(playTrack, createPager, readableAudioPlayer, getLikedTrackIds, createTrackViews);
  }
}
