/*
 * Builds a FilteredSFXListViewModel from eleven injected providers. The factory keeps the
 * providers from construction and resolves them only inside get, which passes the eleven values in
 * a fixed order to newInstance and from there to the ViewModel constructor. Nothing is cached, so
 * each get creates a new ViewModel. Its dependency list matches the music list factory in this
 * package, except that a single SFX category lookup takes the place of the genre and mood lookups.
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
import com.alnevel.player.tracks.GetSFXCategory;
import com.alnevel.player.ui.CreateTrackViews;
import com.alnevel.player.util.CreatePager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilteredSFXListViewModel_Factory implements Factory<FilteredSFXListViewModel> {
  /**
   * Same pager creator type as the music list: SearchParams in, SearchResult out. newInstance only
   * accepts this exact parameterisation.
   */
  private final Provider<CreatePager<SearchParams, SearchResult>> createPagerProvider;

  private final Provider<PlayerAnalyticsInteractor> analyticsProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<PlayTrack> playTrackProvider;

  private final Provider<CreateTrackViews> createTrackViewsProvider;

  /**
   * The SFX category lookup is the one dependency that differs from the music list factory, and it
   * sits at position six in every parameter list here.
   */
  private final Provider<GetSFXCategory> getSFXCategoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider;

  private final Provider<ReadableAudioPlayer> readableAudioPlayerProvider;

  private final Provider<GetLikedTrackIds> getLikedTrackIdsProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Only stores the providers; none is called, so building the factory creates no dependency.
   */
  public FilteredSFXListViewModel_Factory(
      Provider<CreatePager<SearchParams, SearchResult>> createPagerProvider,
      Provider<PlayerAnalyticsInteractor> analyticsProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<PlayTrack> playTrackProvider,
      Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<GetSFXCategory> getSFXCategoryProvider, Provider<Navigator> navigatorProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider,
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.createPagerProvider = createPagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.playTrackProvider = playTrackProvider;
    this.createTrackViewsProvider = createTrackViewsProvider;
    this.getSFXCategoryProvider = getSFXCategoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.getLocalFeatureSettingProvider = getLocalFeatureSettingProvider;
    this.readableAudioPlayerProvider = readableAudioPlayerProvider;
    this.getLikedTrackIdsProvider = getLikedTrackIdsProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FilteredSFXListViewModel get() {
    // Arguments are evaluated left to right, so the providers run in declaration order, from the
    // pager creator to the SavedStateHandle. An exception from one provider stops the later ones
    // and no ViewModel is returned.
    return newInstance(createPagerProvider.get(), analyticsProvider.get(), userPreferencesProvider.get(), playTrackProvider.get(), createTrackViewsProvider.get(), getSFXCategoryProvider.get(), navigatorProvider.get(), getLocalFeatureSettingProvider.get(), readableAudioPlayerProvider.get(), getLikedTrackIdsProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same eleven providers in the same order; it
   * performs no extra work.
   */
  public static FilteredSFXListViewModel_Factory create(
      Provider<CreatePager<SearchParams, SearchResult>> createPagerProvider,
      Provider<PlayerAnalyticsInteractor> analyticsProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<PlayTrack> playTrackProvider,
      Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<GetSFXCategory> getSFXCategoryProvider, Provider<Navigator> navigatorProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider,
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FilteredSFXListViewModel_Factory(createPagerProvider, analyticsProvider, userPreferencesProvider, playTrackProvider, createTrackViewsProvider, getSFXCategoryProvider, navigatorProvider, getLocalFeatureSettingProvider, readableAudioPlayerProvider, getLikedTrackIdsProvider, savedStateHandleProvider);
  }

  /**
   * Constructs the ViewModel from already resolved dependencies. The parameter order mirrors the
   * FilteredSFXListViewModel constructor, so a change to that constructor must also be made here,
   * in get and in create.
   */
  public static FilteredSFXListViewModel newInstance(
      CreatePager<SearchParams, SearchResult> createPager, PlayerAnalyticsInteractor analytics,
      UserPreferences userPreferences, PlayTrack playTrack, CreateTrackViews createTrackViews,
      GetSFXCategory getSFXCategory, Navigator navigator, GetLocalFeatureSetting getLocalFeatureSetting,
      ReadableAudioPlayer readableAudioPlayer, GetLikedTrackIds getLikedTrackIds,
      SavedStateHandle savedStateHandle) {
    return new FilteredSFXListViewModel(createPager, analytics, userPreferences, playTrack, createTrackViews, getSFXCategory, navigator, getLocalFeatureSetting, readableAudioPlayer, getLikedTrackIds, savedStateHandle);
  }
}
