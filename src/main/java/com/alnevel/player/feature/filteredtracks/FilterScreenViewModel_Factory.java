/*
 * Builds a FilterScreenViewModel on demand from four injected providers. The constructor, or
 * create, stores the providers once. Each get call asks every provider for a value and passes the
 * four results, in constructor order, to newInstance, which calls the ViewModel constructor
 * directly.
 */
package com.alnevel.player.feature.filteredtracks;

import androidx.lifecycle.SavedStateHandle;

import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor;
import com.alnevel.player.storage.UserPreferences;
import com.alnevel.player.tracks.SearchTracks;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterScreenViewModel_Factory implements Factory<FilterScreenViewModel> {
  private final Provider<SearchTracks> searchTracksProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<PlayerAnalyticsInteractor> analyticsInteractorProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public FilterScreenViewModel_Factory(Provider<SearchTracks> searchTracksProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<PlayerAnalyticsInteractor> analyticsInteractorProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.searchTracksProvider = searchTracksProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.analyticsInteractorProvider = analyticsInteractorProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FilterScreenViewModel get() {
    // The providers are read on every call, not at construction, so each get returns a new
    // ViewModel built from whatever the providers yield at that moment.
    return newInstance(searchTracksProvider.get(), userPreferencesProvider.get(), analyticsInteractorProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static equivalent of the constructor; it neither caches nor checks the providers.
   */
  public static FilterScreenViewModel_Factory create(Provider<SearchTracks> searchTracksProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<PlayerAnalyticsInteractor> analyticsInteractorProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FilterScreenViewModel_Factory(searchTracksProvider, userPreferencesProvider, analyticsInteractorProvider, savedStateHandleProvider);
  }

  /**
   * Builds the ViewModel from dependencies the caller already holds, without going through
   * providers. The argument order must follow the FilterScreenViewModel constructor.
   */
  public static FilterScreenViewModel newInstance(SearchTracks searchTracks,
      UserPreferences userPreferences, PlayerAnalyticsInteractor analyticsInteractor,
      SavedStateHandle savedStateHandle) {
    return new FilterScreenViewModel(searchTracks, userPreferences, analyticsInteractor, savedStateHandle);
  }
}
