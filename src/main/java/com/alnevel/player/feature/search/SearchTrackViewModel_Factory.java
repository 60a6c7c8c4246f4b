/*
 * Builds SearchTrackViewModel instances for Dagger from thirteen Providers, matching its
 * constructor parameters one for one. Construction through either the constructor or create only
 * records the providers. Each get() call resolves all of them afresh and passes the values to
 * newInstance, which calls the constructor. Every get() therefore yields a new view model object,
 * and whether its dependencies are shared with other instances depends on how each Provider was
 * bound.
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
 * Implements Dagger's Factory, so get() is the single point where a caller obtains a new
 * SearchTrackViewModel.
 */
public final class SearchTrackViewModel_Factory implements Factory<SearchTrackViewModel> {
  /**
   * Its SearchParams and SearchResult type arguments must match the constructor's CreatePager
   * parameter exactly for the binding to line up.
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
   * Named for the constructor's analytics parameter, though it carries a VideoAnalyticsInteractor.
   */
  private final Provider<VideoAnalyticsInteractor> analyticsProvider;

  /**
   * Called last during get(), so it is reached only if the twelve providers before it return
   * without throwing.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Stores each provider unchanged. No provider is invoked or null-checked here, so a missing one
   * surfaces only on the first get().
   */
  public SearchTrackViewModel_Factory(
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
  public SearchTrackViewModel get() {
    // Arguments are evaluated left to right, giving a fixed resolution order. For example, an
    // exception from the second provider stops the build before the other eleven run, and nothing
    // is constructed.
    return newInstance(createPagerProvider.get(), trackScreenVisitProvider.get(), typeaheadSearchTracksProvider.get(), searchAnalyticsInteractorProvider.get(), saveToSearchHistoryProvider.get(), removeFromSearchHistoryProvider.get(), getSearchHistoryProvider.get(), readableAudioPlayerProvider.get(), getLikedTrackIdsProvider.get(), navigatorProvider.get(), createTrackViewsProvider.get(), analyticsProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Equivalent to the constructor. It allocates a new factory per call, whereas the key factory
   * below always hands back one cached object.
   */
  public static SearchTrackViewModel_Factory create(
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
    return new SearchTrackViewModel_Factory(createPagerProvider, trackScreenVisitProvider, typeaheadSearchTracksProvider, searchAnalyticsInteractorProvider, saveToSearchHistoryProvider, removeFromSearchHistoryProvider, getSearchHistoryProvider, readableAudioPlayerProvider, getLikedTrackIdsProvider, navigatorProvider, createTrackViewsProvider, analyticsProvider, savedStateHandleProvider);
  }

  /**
   * Lets code that already holds the dependencies build the view model directly. It passes them
   * through with no extra checks.
   */
  public static SearchTrackViewModel newInstance(
      CreatePager<SearchParams, SearchResult> createPager, TrackScreenVisit trackScreenVisit,
      TypeaheadSearchTracks typeaheadSearchTracks,
      SearchAnalyticsInteractor searchAnalyticsInteractor,
      SaveToSearchHistory saveToSearchHistory, RemoveFromSearchHistory removeFromSearchHistory,
      GetSearchHistory getSearchHistory, ReadableAudioPlayer readableAudioPlayer,
      GetLikedTrackIds getLikedTrackIds, Navigator navigator, CreateTrackViews createTrackViews,
      VideoAnalyticsInteractor analytics, SavedStateHandle savedStateHandle) {
    // Arguments are matched by position, but each parameter type is distinct, so any mismatch with
    // the constructor's order fails to compile instead of misrouting a dependency.
    return new SearchTrackViewModel(createPager, trackScreenVisit, typeaheadSearchTracks, searchAnalyticsInteractor, saveToSearchHistory, removeFromSearchHistory, getSearchHistory, readableAudioPlayer, getLikedTrackIds, navigator, createTrackViews, analytics, savedStateHandle);
  }
}
