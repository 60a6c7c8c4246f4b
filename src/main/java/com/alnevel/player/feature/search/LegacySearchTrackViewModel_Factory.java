/*
 * Builds LegacySearchTrackViewModel instances for Dagger from thirteen Providers, one for each
 * constructor parameter. The constructor and the static create method only store the providers,
 * and nothing is resolved until get() runs. get() then asks every provider for a value and hands
 * the results to newInstance, which makes the single constructor call. Because get() ends in a
 * plain new expression, each call returns a different view model. Whether the dependencies inside
 * it are shared depends on how each Provider was bound.
 */
package com.alnevel.player.feature.search;

import androidx.lifecycle.SavedStateHandle;

import com.alnevel.player.analytics.TrackScreenVisit;
import com.alnevel.player.analytics.interactors.SearchAnalyticsInteractor;
import com.alnevel.player.analytics.interactors.VideoAnalyticsInteractor;
import com.alnevel.player.likedsounds.GetLikedTrackIds;
import com.alnevel.player.model.SearchParams;
import com.alnevel.player.model.SearchResult;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.player.ReadableAudioPlayer;
import com.alnevel.player.searchhistory.GetSearchHistory;
import com.alnevel.player.searchhistory.RemoveFromSearchHistory;
import com.alnevel.player.searchhistory.SaveToSearchHistory;
import com.alnevel.player.tracks.TypeaheadSearchTracks;
import com.alnevel.player.ui.CreateTrackViews;
import com.alnevel.player.util.CreatePager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so a holder of this object can call get() whenever it needs another
 * view model.
 */
public final class LegacySearchTrackViewModel_Factory implements Factory<LegacySearchTrackViewModel> {
  /**
   * Typed with SearchParams and SearchResult exactly as the view model's constructor expects.
   * Changing either type argument here without changing the constructor breaks the binding.
   */
  private final Provider<CreatePager<SearchParams, SearchResult>> createPagerProvider;

  private final Provider<TrackScreenVisit> trackScreenVisitProvider;

  private final Provider<TypeaheadSearchTracks> typeaheadSearchTracksProvider;

  private final Provider<SearchAnalyticsInteractor> searchAnalyticsInteractorProvider;

  private final Provider<SaveToSearchHistory> saveToSearchHistoryProvider;

  private final Provider<RemoveFromSearchHistory> removeFromSearchHistoryProvider;

  private final Provider<GetSearchHistory> getSearchHistoryProvider;

  private final Provider<ReadableAudioPlayer> readableAudioPlayerProvider;

  private final Provider<GetLikedTrackIds> getLikedTrackIdsProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CreateTrackViews> createTrackViewsProvider;

  /**
   * Holds the VideoAnalyticsInteractor that reaches the constructor's analytics parameter, despite
   * the shorter field name.
   */
  private final Provider<VideoAnalyticsInteractor> analyticsProvider;

  /**
   * Resolved last in get(), so it is asked for only after every other dependency has been obtained
   * without error.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Keeps the providers as given, without calling them or checking them for null. A null provider
   * therefore fails only later, when get() dereferences it.
   */
  public LegacySearchTrackViewModel_Factory(
      Provider<CreatePager<SearchParams, SearchResult>> createPagerProvider,
      Provider<TrackScreenVisit> trackScreenVisitProvider,
      Provider<TypeaheadSearchTracks> typeaheadSearchTracksProvider,
      Provider<SearchAnalyticsInteractor> searchAnalyticsInteractorProvider,
      Provider<SaveToSearchHistory> saveToSearchHistoryProvider,
      Provider<RemoveFromSearchHistory> removeFromSearchHistoryProvider,
      Provider<GetSearchHistory> getSearchHistoryProvider,
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider, Provider<Navigator> navigatorProvider,
      Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<VideoAnalyticsInteractor> analyticsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.createPagerProvider = createPagerProvider;
    this.trackScreenVisitProvider = trackScreenVisitProvider;
    this.typeaheadSearchTracksProvider = typeaheadSearchTracksProvider;
    this.searchAnalyticsInteractorProvider = searchAnalyticsInteractorProvider;
    this.saveToSearchHistoryProvider = saveToSearchHistoryProvider;
    this.removeFromSearchHistoryProvider = removeFromSearchHistoryProvider;
    this.getSearchHistoryProvider = getSearchHistoryProvider;
    this.readableAudioPlayerProvider = readableAudioPlayerProvider;
    this.getLikedTrackIdsProvider = getLikedTrackIdsProvider;
    this.navigatorProvider = navigatorProvider;
    this.createTrackViewsProvider = createTrackViewsProvider;
    this.analyticsProvider = analyticsProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LegacySearchTrackViewModel get() {
    // Java evaluates the arguments left to right, so the providers are called in field order. If,
    // say, the fourth provider throws, the remaining nine are never called and no view model is
    // created.
    return newInstance(createPagerProvider.get(), trackScreenVisitProvider.get(), typeaheadSearchTracksProvider.get(), searchAnalyticsInteractorProvider.get(), saveToSearchHistoryProvider.get(), removeFromSearchHistoryProvider.get(), getSearchHistoryProvider.get(), readableAudioPlayerProvider.get(), getLikedTrackIdsProvider.get(), navigatorProvider.get(), createTrackViewsProvider.get(), analyticsProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Has the same effect as the public constructor. It returns a new factory on each call rather
   * than a shared one, unlike the key factory's cached instance.
   */
  public static LegacySearchTrackViewModel_Factory create(
      Provider<CreatePager<SearchParams, SearchResult>> createPagerProvider,
      Provider<TrackScreenVisit> trackScreenVisitProvider,
      Provider<TypeaheadSearchTracks> typeaheadSearchTracksProvider,
      Provider<SearchAnalyticsInteractor> searchAnalyticsInteractorProvider,
      Provider<SaveToSearchHistory> saveToSearchHistoryProvider,
      Provider<RemoveFromSearchHistory> removeFromSearchHistoryProvider,
      Provider<GetSearchHistory> getSearchHistoryProvider,
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider, Provider<Navigator> navigatorProvider,
      Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<VideoAnalyticsInteractor> analyticsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LegacySearchTrackViewModel_Factory(createPagerProvider, trackScreenVisitProvider, typeaheadSearchTracksProvider, searchAnalyticsInteractorProvider, saveToSearchHistoryProvider, removeFromSearchHistoryProvider, getSearchHistoryProvider, readableAudioPlayerProvider, getLikedTrackIdsProvider, navigatorProvider, createTrackViewsProvider, analyticsProvider, savedStateHandleProvider);
  }

  /**
   * Constructs the view model from dependencies that are already resolved, so callers can skip the
   * providers entirely. It adds no checks of its own.
   */
  public static LegacySearchTrackViewModel newInstance(
      CreatePager<SearchParams, SearchResult> createPager, TrackScreenVisit trackScreenVisit,
      TypeaheadSearchTracks typeaheadSearchTracks,
      SearchAnalyticsInteractor searchAnalyticsInteractor,
      SaveToSearchHistory saveToSearchHistory, RemoveFromSearchHistory removeFromSearchHistory,
      GetSearchHistory getSearchHistory, ReadableAudioPlayer readableAudioPlayer,
      GetLikedTrackIds getLikedTrackIds, Navigator navigator, CreateTrackViews createTrackViews,
      VideoAnalyticsInteractor analytics, SavedStateHandle savedStateHandle) {
    // Arguments are passed by position. Every parameter has a distinct type, so a reordering of
    // the constructor shows up here as a compile error rather than a silent mix-up.
    return new LegacySearchTrackViewModel(createPager, trackScreenVisit, typeaheadSearchTracks, searchAnalyticsInteractor, saveToSearchHistory, removeFromSearchHistory, getSearchHistory, readableAudioPlayer, getLikedTrackIds, navigator, createTrackViews, analytics, savedStateHandle);
  }
}
