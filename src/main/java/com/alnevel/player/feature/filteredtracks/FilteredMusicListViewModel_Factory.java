/*
 * Builds a FilteredMusicListViewModel from twelve injected providers. The constructor, or the
 * static create, only stores the providers. Each get call asks every provider for a value and
 * passes the twelve results, in a fixed order, to newInstance, which calls the ViewModel
 * constructor directly. No instance is cached, so two get calls give two ViewModels. The SFX list
 * factory in this package takes a single SFX category lookup; this one takes separate genre and
 * mood lookups in its place.
 */
package com.alnevel.player.feature.filteredtracks;

import androidx.lifecycle.SavedStateHandle;

import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor;
import com.alnevel.player.app.GetLocalFeatureSetting;
import com.alnevel.player.likedsounds.GetLikedTrackIds;
import com.alnevel.player.model.SearchParams;
import com.alnevel.player.model.SearchResult;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.player.PlayTrack;
import com.alnevel.player.player.ReadableAudioPlayer;
import com.alnevel.player.storage.UserPreferences;
import com.alnevel.player.tracks.GetGenre;
import com.alnevel.player.tracks.GetMood;
import com.alnevel.player.ui.CreateTrackViews;
import com.alnevel.player.util.CreatePager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilteredMusicListViewModel_Factory implements Factory<FilteredMusicListViewModel> {
  /**
   * The pager creator is parameterised with SearchParams as input and SearchResult as output. The
   * provider must supply exactly that parameterisation, because newInstance accepts no other.
   */
  private final Provider<CreatePager<SearchParams, SearchResult>> createPagerProvider;

  private final Provider<PlayerAnalyticsInteractor> analyticsProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<PlayTrack> playTrackProvider;

  private final Provider<CreateTrackViews> createTrackViewsProvider;

  private final Provider<GetGenre> getGenreProvider;

  private final Provider<GetMood> getMoodProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider;

  private final Provider<ReadableAudioPlayer> readableAudioPlayerProvider;

  private final Provider<GetLikedTrackIds> getLikedTrackIdsProvider;

  /**
   * The SavedStateHandle is fetched through a provider like every other dependency, so each get
   * receives whatever handle the provider returns at that call.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Stores the twelve providers without calling any of them, so no dependency is built until get
   * runs.
   */
  public FilteredMusicListViewModel_Factory(
      Provider<CreatePager<SearchParams, SearchResult>> createPagerProvider,
      Provider<PlayerAnalyticsInteractor> analyticsProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<PlayTrack> playTrackProvider,
      Provider<CreateTrackViews> createTrackViewsProvider, Provider<GetGenre> getGenreProvider,
      Provider<GetMood> getMoodProvider, Provider<Navigator> navigatorProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider,
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.createPagerProvider = createPagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.playTrackProvider = playTrackProvider;
    this.createTrackViewsProvider = createTrackViewsProvider;
    this.getGenreProvider = getGenreProvider;
    this.getMoodProvider = getMoodProvider;
    this.navigatorProvider = navigatorProvider;
    this.getLocalFeatureSettingProvider = getLocalFeatureSettingProvider;
    this.readableAudioPlayerProvider = readableAudioPlayerProvider;
    this.getLikedTrackIdsProvider = getLikedTrackIdsProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FilteredMusicListViewModel get() {
    // Java evaluates arguments left to right, so the pager creator is obtained first and the
    // SavedStateHandle last. If any provider throws, the providers after it are not called and no
    // ViewModel is built.
    return newInstance(createPagerProvider.get(), analyticsProvider.get(), userPreferencesProvider.get(), playTrackProvider.get(), createTrackViewsProvider.get(), getGenreProvider.get(), getMoodProvider.get(), navigatorProvider.get(), getLocalFeatureSettingProvider.get(), readableAudioPlayerProvider.get(), getLikedTrackIdsProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static counterpart of the constructor, so callers can build the factory without using new. It
   * adds no checks.
   */
  public static FilteredMusicListViewModel_Factory create(
      Provider<CreatePager<SearchParams, SearchResult>> createPagerProvider,
      Provider<PlayerAnalyticsInteractor> analyticsProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<PlayTrack> playTrackProvider,
      Provider<CreateTrackViews> createTrackViewsProvider, Provider<GetGenre> getGenreProvider,
      Provider<GetMood> getMoodProvider, Provider<Navigator> navigatorProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider,
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FilteredMusicListViewModel_Factory(createPagerProvider, analyticsProvider, userPreferencesProvider, playTrackProvider, createTrackViewsProvider, getGenreProvider, getMoodProvider, navigatorProvider, getLocalFeatureSettingProvider, readableAudioPlayerProvider, getLikedTrackIdsProvider, savedStateHandleProvider);
  }

  /**
   * Builds the ViewModel directly from ready dependencies, without providers. The argument order
   * follows the FilteredMusicListViewModel constructor exactly, so a change to that constructor's
   * parameters must also be made here, in get, in create and in the field list.
   */
  public static FilteredMusicListViewModel newInstance(
      CreatePager<SearchParams, SearchResult> createPager, PlayerAnalyticsInteractor analytics,
      UserPreferences userPreferences, PlayTrack playTrack, CreateTrackViews createTrackViews,
      GetGenre getGenre, GetMood getMood, Navigator navigator,
      GetLocalFeatureSetting getLocalFeatureSetting, ReadableAudioPlayer readableAudioPlayer,
      GetLikedTrackIds getLikedTrackIds, SavedStateHandle savedStateHandle) {
    return new FilteredMusicListViewModel(createPager, analytics, userPreferences, playTrack, createTrackViews, getGenre, getMood, navigator, getLocalFeatureSetting, readableAudioPlayer, getLikedTrackIds, savedStateHandle);
  }
}
