/*
 * Creates BrowseViewModel objects for the injection graph from twelve providers, one per
 * constructor parameter. The constructor and create() only store the providers; get() resolves all
 * twelve and passes them in a fixed order to newInstance(), which calls the BrowseViewModel
 * constructor. Adding, removing or reordering a BrowseViewModel constructor parameter means
 * changing the fields, both parameter lists, the get() call and newInstance() together, with the
 * same order in each.
 */
package com.alnevel.player.feature.browse;

import androidx.lifecycle.SavedStateHandle;

import com.alnevel.player.analytics.TrackScreenVisit;
import com.alnevel.player.analytics.interactors.VideoAnalyticsInteractor;
import com.alnevel.player.app.GetLocalFeatureSetting;
import com.alnevel.player.curatedplaylist.GetThemes;
import com.alnevel.player.experiment.GetAssignment;
import com.alnevel.player.marketing.MaybeStartNotificationPermissionFlow;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.network.GetNetworkStatus;
import com.alnevel.player.tracks.GetGenres;
import com.alnevel.player.tracks.GetMoods;
import com.alnevel.player.tracks.GetSFXCategories;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrowseViewModel_Factory implements Factory<BrowseViewModel> {
  // Each field holds a provider, not a value, so nothing is resolved while the factory is built;
  // resolution waits for get().
  private final Provider<GetGenres> getGenresProvider;

  private final Provider<GetMoods> getMoodsProvider;

  private final Provider<GetThemes> getThemesProvider;

  private final Provider<GetSFXCategories> getSFXCategoriesProvider;

  private final Provider<MaybeStartNotificationPermissionFlow> maybeStartNotificationPermissionFlowProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<TrackScreenVisit> trackScreenVisitProvider;

  // This field's name differs from its type name, but wiring goes by position in get() and
  // newInstance(), not by names.
  private final Provider<VideoAnalyticsInteractor> analyticsProvider;

  private final Provider<GetNetworkStatus> getNetworkStatusProvider;

  private final Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider;

  private final Provider<GetAssignment> getAssignmentProvider;

  // SavedStateHandle arrives through a provider like the other eleven, so the factory itself keeps
  // no per-screen state.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  // Stores the twelve providers without calling any of them, so a provider that fails only does so
  // later, in get().
  public BrowseViewModel_Factory(Provider<GetGenres> getGenresProvider,
      Provider<GetMoods> getMoodsProvider, Provider<GetThemes> getThemesProvider,
      Provider<GetSFXCategories> getSFXCategoriesProvider,
      Provider<MaybeStartNotificationPermissionFlow> maybeStartNotificationPermissionFlowProvider,
      Provider<Navigator> navigatorProvider,
      Provider<TrackScreenVisit> trackScreenVisitProvider,
      Provider<VideoAnalyticsInteractor> analyticsProvider,
      Provider<GetNetworkStatus> getNetworkStatusProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider,
      Provider<GetAssignment> getAssignmentProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.getGenresProvider = getGenresProvider;
    this.getMoodsProvider = getMoodsProvider;
    this.getThemesProvider = getThemesProvider;
    this.getSFXCategoriesProvider = getSFXCategoriesProvider;
    this.maybeStartNotificationPermissionFlowProvider = maybeStartNotificationPermissionFlowProvider;
    this.navigatorProvider = navigatorProvider;
    this.trackScreenVisitProvider = trackScreenVisitProvider;
    this.analyticsProvider = analyticsProvider;
    this.getNetworkStatusProvider = getNetworkStatusProvider;
    this.getLocalFeatureSettingProvider = getLocalFeatureSettingProvider;
    this.getAssignmentProvider = getAssignmentProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public BrowseViewModel get() {
    // Every call queries all twelve providers again, first to last, and returns a new
    // BrowseViewModel; if any provider throws, no ViewModel is built. The order of these calls is
    // the order of newInstance()'s parameters.
    return newInstance(getGenresProvider.get(), getMoodsProvider.get(), getThemesProvider.get(), getSFXCategoriesProvider.get(), maybeStartNotificationPermissionFlowProvider.get(), navigatorProvider.get(), trackScreenVisitProvider.get(), analyticsProvider.get(), getNetworkStatusProvider.get(), getLocalFeatureSettingProvider.get(), getAssignmentProvider.get(), savedStateHandleProvider.get());
  }

  // Static entry point equivalent to the constructor, letting other injection code build the
  // factory without naming the constructor directly.
  public static BrowseViewModel_Factory create(Provider<GetGenres> getGenresProvider,
      Provider<GetMoods> getMoodsProvider, Provider<GetThemes> getThemesProvider,
      Provider<GetSFXCategories> getSFXCategoriesProvider,
      Provider<MaybeStartNotificationPermissionFlow> maybeStartNotificationPermissionFlowProvider,
      Provider<Navigator> navigatorProvider,
      Provider<TrackScreenVisit> trackScreenVisitProvider,
      Provider<VideoAnalyticsInteractor> analyticsProvider,
      Provider<GetNetworkStatus> getNetworkStatusProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider,
      Provider<GetAssignment> getAssignmentProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new BrowseViewModel_Factory(getGenresProvider, getMoodsProvider, getThemesProvider, getSFXCategoriesProvider, maybeStartNotificationPermissionFlowProvider, navigatorProvider, trackScreenVisitProvider, analyticsProvider, getNetworkStatusProvider, getLocalFeatureSettingProvider, getAssignmentProvider, savedStateHandleProvider);
  }

  // Builds a BrowseViewModel from values already resolved, with no Provider involved, so the same
  // construction works where the dependencies are already at hand.
  public static BrowseViewModel newInstance(GetGenres getGenres, GetMoods getMoods,
      GetThemes getThemes, GetSFXCategories getSFXCategories,
      MaybeStartNotificationPermissionFlow maybeStartNotificationPermissionFlow,
      Navigator navigator, TrackScreenVisit trackScreenVisit, VideoAnalyticsInteractor analytics,
      GetNetworkStatus getNetworkStatus, GetLocalFeatureSetting getLocalFeatureSetting,
      GetAssignment getAssignment, SavedStateHandle savedStateHandle) {
    return new BrowseViewModel(getGenres, getMoods, getThemes, getSFXCategories, maybeStartNotificationPermissionFlow, navigator, trackScreenVisit, analytics, getNetworkStatus, getLocalFeatureSetting, getAssignment, savedStateHandle);
  }
}
