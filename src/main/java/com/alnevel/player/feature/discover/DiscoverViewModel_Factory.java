/*
 * Builds DiscoverViewModel instances for the dependency-injection graph. It holds one Provider per
 * constructor dependency and resolves all of them whenever a view model is requested. A caller
 * first obtains the factory through create or the constructor, which only store the providers, and
 * then calls get once per instance. get asks every provider for a value and hands the 26 results
 * to newInstance, which calls the view model constructor. newInstance can also be called directly
 * with ready-made dependencies, skipping the providers. Every dependency list here is positional,
 * and all of them keep the same order.
 */
package com.alnevel.player.feature.discover;

import com.alnevel.player.analytics.interactors.DiscoverAnalyticsInteractor;
import com.alnevel.player.analytics.interactors.SafelistingAnalyticsInteractor;
import com.alnevel.player.app.GetLocalFeatureSetting;
import com.alnevel.player.app.dialog.TriggerNewFeatureDialog;
import com.alnevel.player.curatedplaylist.GetCuratedPlaylist;
import com.alnevel.player.featured.GetFeaturedGenres;
import com.alnevel.player.featured.GetFeaturedMoods;
import com.alnevel.player.featured.GetFeaturedSFXCategories;
import com.alnevel.player.featured.GetFeaturedThemes;
import com.alnevel.player.featured.GetFeaturedTopItems;
import com.alnevel.player.featured.GetRecommendedGenres;
import com.alnevel.player.likedsounds.GetLikedTrackIds;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.network.GetNetworkStatus;
import com.alnevel.player.personalization.GetBlends;
import com.alnevel.player.personalization.GetRecommendedCuratedPlaylists;
import com.alnevel.player.player.PlayTrack;
import com.alnevel.player.player.ReadableAudioPlayer;
import com.alnevel.player.player.TrackingAudioRemotePlayer;
import com.alnevel.player.recommender.GetMoreOfWhatYouLike;
import com.alnevel.player.recommender.GetRecommendedTracksByChannel;
import com.alnevel.player.safelisting.DismissSafelistingCTA;
import com.alnevel.player.safelisting.ShowSafelistingCTA;
import com.alnevel.player.tracks.GetTopSoundEffects;
import com.alnevel.player.tracks.SearchTracks;
import com.alnevel.player.ui.CreateTrackViews;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the graph can use it as the source of DiscoverViewModel. Its only
 * state is the 26 final provider references, which never change after construction, so one factory
 * can serve any number of get calls.
 */
public final class DiscoverViewModel_Factory implements Factory<DiscoverViewModel> {
  /**
   * Field order follows the constructor's parameter order. Five parallel lists (fields,
   * constructor parameters, create parameters, get arguments, newInstance parameters) must stay
   * aligned, because that alignment is what routes each value into the right constructor slot.
   */
  private final Provider<GetFeaturedTopItems> getFeaturedTopItemsProvider;

  /**
   * Supplies GetCuratedPlaylist, which is a separate type from the GetRecommendedCuratedPlaylists
   * held by getRecommendedCuratedPlaylistsProvider further down.
   */
  private final Provider<GetCuratedPlaylist> getCuratedPlaylistProvider;

  private final Provider<GetMoreOfWhatYouLike> getMoreOfWhatYouLikeProvider;

  private final Provider<GetFeaturedThemes> getFeaturedThemesProvider;

  private final Provider<GetFeaturedGenres> getFeaturedGenresProvider;

  private final Provider<GetRecommendedGenres> getRecommendedGenresProvider;

  private final Provider<GetFeaturedMoods> getFeaturedMoodsProvider;

  private final Provider<GetFeaturedSFXCategories> getFeaturedSFXCategoriesProvider;

  private final Provider<GetLikedTrackIds> getLikedTrackIdsProvider;

  private final Provider<GetTopSoundEffects> getTopSoundEffectsProvider;

  private final Provider<GetRecommendedTracksByChannel> getRecommendedTracksByChannelProvider;

  private final Provider<GetBlends> getBlendsProvider;

  private final Provider<SearchTracks> searchTracksProvider;

  /**
   * The field name drops the type's prefix: it holds a TrackingAudioRemotePlayer, which get passes
   * as the fourteenth argument, audioRemotePlayer.
   */
  private final Provider<TrackingAudioRemotePlayer> audioRemotePlayerProvider;

  private final Provider<TriggerNewFeatureDialog> triggerNewFeatureDialogProvider;

  private final Provider<ShowSafelistingCTA> showSafelistingCTAProvider;

  private final Provider<DismissSafelistingCTA> dismissSafelistingCTAProvider;

  /**
   * Holds the SafelistingAnalyticsInteractor, passed as the eighteenth argument. It is distinct
   * from analyticsProvider, which holds the DiscoverAnalyticsInteractor.
   */
  private final Provider<SafelistingAnalyticsInteractor> safelistingAnalyticsProvider;

  private final Provider<PlayTrack> playTrackProvider;

  private final Provider<GetRecommendedCuratedPlaylists> getRecommendedCuratedPlaylistsProvider;

  /**
   * A ReadableAudioPlayer, bound separately from the TrackingAudioRemotePlayer above; the view
   * model receives both, as the fourteenth and twenty-first arguments.
   */
  private final Provider<ReadableAudioPlayer> readableAudioPlayerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CreateTrackViews> createTrackViewsProvider;

  /**
   * The Discover screen's analytics interactor, which newInstance receives as analytics, the
   * twenty-fourth argument.
   */
  private final Provider<DiscoverAnalyticsInteractor> analyticsProvider;

  private final Provider<GetNetworkStatus> getNetworkStatusProvider;

  private final Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider;

  /**
   * Stores the providers without calling them and without null checks. Nothing is resolved at this
   * point, and a null provider only surfaces as a NullPointerException when get dereferences it.
   */
  public DiscoverViewModel_Factory(Provider<GetFeaturedTopItems> getFeaturedTopItemsProvider,
      Provider<GetCuratedPlaylist> getCuratedPlaylistProvider,
      Provider<GetMoreOfWhatYouLike> getMoreOfWhatYouLikeProvider,
      Provider<GetFeaturedThemes> getFeaturedThemesProvider,
      Provider<GetFeaturedGenres> getFeaturedGenresProvider,
      Provider<GetRecommendedGenres> getRecommendedGenresProvider,
      Provider<GetFeaturedMoods> getFeaturedMoodsProvider,
      Provider<GetFeaturedSFXCategories> getFeaturedSFXCategoriesProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<GetTopSoundEffects> getTopSoundEffectsProvider,
      Provider<GetRecommendedTracksByChannel> getRecommendedTracksByChannelProvider,
      Provider<GetBlends> getBlendsProvider, Provider<SearchTracks> searchTracksProvider,
      Provider<TrackingAudioRemotePlayer> audioRemotePlayerProvider,
      Provider<TriggerNewFeatureDialog> triggerNewFeatureDialogProvider,
      Provider<ShowSafelistingCTA> showSafelistingCTAProvider,
      Provider<DismissSafelistingCTA> dismissSafelistingCTAProvider,
      Provider<SafelistingAnalyticsInteractor> safelistingAnalyticsProvider,
      Provider<PlayTrack> playTrackProvider,
      Provider<GetRecommendedCuratedPlaylists> getRecommendedCuratedPlaylistsProvider,
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider,
      Provider<Navigator> navigatorProvider, Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<DiscoverAnalyticsInteractor> analyticsProvider,
      Provider<GetNetworkStatus> getNetworkStatusProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider) {
    // Plain assignments in declaration order; since the fields are final, this constructor is the
    // only place they are ever set.
    this.getFeaturedTopItemsProvider = getFeaturedTopItemsProvider;
    this.getCuratedPlaylistProvider = getCuratedPlaylistProvider;
    this.getMoreOfWhatYouLikeProvider = getMoreOfWhatYouLikeProvider;
    this.getFeaturedThemesProvider = getFeaturedThemesProvider;
    this.getFeaturedGenresProvider = getFeaturedGenresProvider;
    this.getRecommendedGenresProvider = getRecommendedGenresProvider;
    this.getFeaturedMoodsProvider = getFeaturedMoodsProvider;
    this.getFeaturedSFXCategoriesProvider = getFeaturedSFXCategoriesProvider;
    this.getLikedTrackIdsProvider = getLikedTrackIdsProvider;
    this.getTopSoundEffectsProvider = getTopSoundEffectsProvider;
    this.getRecommendedTracksByChannelProvider = getRecommendedTracksByChannelProvider;
    this.getBlendsProvider = getBlendsProvider;
    this.searchTracksProvider = searchTracksProvider;
    this.audioRemotePlayerProvider = audioRemotePlayerProvider;
    this.triggerNewFeatureDialogProvider = triggerNewFeatureDialogProvider;
    this.showSafelistingCTAProvider = showSafelistingCTAProvider;
    this.dismissSafelistingCTAProvider = dismissSafelistingCTAProvider;
    this.safelistingAnalyticsProvider = safelistingAnalyticsProvider;
    this.playTrackProvider = playTrackProvider;
    this.getRecommendedCuratedPlaylistsProvider = getRecommendedCuratedPlaylistsProvider;
    this.readableAudioPlayerProvider = readableAudioPlayerProvider;
    this.navigatorProvider = navigatorProvider;
    this.createTrackViewsProvider = createTrackViewsProvider;
    this.analyticsProvider = analyticsProvider;
    this.getNetworkStatusProvider = getNetworkStatusProvider;
    this.getLocalFeatureSettingProvider = getLocalFeatureSettingProvider;
  }

  /**
   * Each call returns a new DiscoverViewModel, and the factory keeps no reference to it, so any
   * reuse or caching is up to the caller of get.
   */
  @Override
  public DiscoverViewModel get() {
    // Resolves the providers left to right in field order, querying every provider again on each
    // call. Whether two view models share a dependency instance therefore depends on how that
    // dependency is bound, not on this factory. If any provider throws, the exception propagates
    // and no view model is built. Example: adding a 27th dependency means a new field, a
    // constructor and create parameter, a provider get here and a newInstance parameter, all in
    // the same position.
    return newInstance(getFeaturedTopItemsProvider.get(), getCuratedPlaylistProvider.get(), getMoreOfWhatYouLikeProvider.get(), getFeaturedThemesProvider.get(), getFeaturedGenresProvider.get(), getRecommendedGenresProvider.get(), getFeaturedMoodsProvider.get(), getFeaturedSFXCategoriesProvider.get(), getLikedTrackIdsProvider.get(), getTopSoundEffectsProvider.get(), getRecommendedTracksByChannelProvider.get(), getBlendsProvider.get(), searchTracksProvider.get(), audioRemotePlayerProvider.get(), triggerNewFeatureDialogProvider.get(), showSafelistingCTAProvider.get(), dismissSafelistingCTAProvider.get(), safelistingAnalyticsProvider.get(), playTrackProvider.get(), getRecommendedCuratedPlaylistsProvider.get(), readableAudioPlayerProvider.get(), navigatorProvider.get(), createTrackViewsProvider.get(), analyticsProvider.get(), getNetworkStatusProvider.get(), getLocalFeatureSettingProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it forwards the 26 providers in the same
   * order and resolves none of them.
   */
  public static DiscoverViewModel_Factory create(
      Provider<GetFeaturedTopItems> getFeaturedTopItemsProvider,
      Provider<GetCuratedPlaylist> getCuratedPlaylistProvider,
      Provider<GetMoreOfWhatYouLike> getMoreOfWhatYouLikeProvider,
      Provider<GetFeaturedThemes> getFeaturedThemesProvider,
      Provider<GetFeaturedGenres> getFeaturedGenresProvider,
      Provider<GetRecommendedGenres> getRecommendedGenresProvider,
      Provider<GetFeaturedMoods> getFeaturedMoodsProvider,
      Provider<GetFeaturedSFXCategories> getFeaturedSFXCategoriesProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<GetTopSoundEffects> getTopSoundEffectsProvider,
      Provider<GetRecommendedTracksByChannel> getRecommendedTracksByChannelProvider,
      Provider<GetBlends> getBlendsProvider, Provider<SearchTracks> searchTracksProvider,
      Provider<TrackingAudioRemotePlayer> audioRemotePlayerProvider,
      Provider<TriggerNewFeatureDialog> triggerNewFeatureDialogProvider,
      Provider<ShowSafelistingCTA> showSafelistingCTAProvider,
      Provider<DismissSafelistingCTA> dismissSafelistingCTAProvider,
      Provider<SafelistingAnalyticsInteractor> safelistingAnalyticsProvider,
      Provider<PlayTrack> playTrackProvider,
      Provider<GetRecommendedCuratedPlaylists> getRecommendedCuratedPlaylistsProvider,
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider,
      Provider<Navigator> navigatorProvider, Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<DiscoverAnalyticsInteractor> analyticsProvider,
      Provider<GetNetworkStatus> getNetworkStatusProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider) {
    // Creating the factory is cheap, because no provider is called until get.
    return new DiscoverViewModel_Factory(getFeaturedTopItemsProvider, getCuratedPlaylistProvider, getMoreOfWhatYouLikeProvider, getFeaturedThemesProvider, getFeaturedGenresProvider, getRecommendedGenresProvider, getFeaturedMoodsProvider, getFeaturedSFXCategoriesProvider, getLikedTrackIdsProvider, getTopSoundEffectsProvider, getRecommendedTracksByChannelProvider, getBlendsProvider, searchTracksProvider, audioRemotePlayerProvider, triggerNewFeatureDialogProvider, showSafelistingCTAProvider, dismissSafelistingCTAProvider, safelistingAnalyticsProvider, playTrackProvider, getRecommendedCuratedPlaylistsProvider, readableAudioPlayerProvider, navigatorProvider, createTrackViewsProvider, analyticsProvider, getNetworkStatusProvider, getLocalFeatureSettingProvider);
  }

  /**
   * Builds the view model directly from already-resolved dependencies, so callers holding plain
   * instances can skip the providers. get funnels through here, which makes this the single place
   * that calls the DiscoverViewModel constructor.
   */
  public static DiscoverViewModel newInstance(GetFeaturedTopItems getFeaturedTopItems,
      GetCuratedPlaylist getCuratedPlaylist, GetMoreOfWhatYouLike getMoreOfWhatYouLike,
      GetFeaturedThemes getFeaturedThemes, GetFeaturedGenres getFeaturedGenres,
      GetRecommendedGenres getRecommendedGenres, GetFeaturedMoods getFeaturedMoods,
      GetFeaturedSFXCategories getFeaturedSFXCategories, GetLikedTrackIds getLikedTrackIds,
      GetTopSoundEffects getTopSoundEffects,
      GetRecommendedTracksByChannel getRecommendedTracksByChannel, GetBlends getBlends,
      SearchTracks searchTracks, TrackingAudioRemotePlayer audioRemotePlayer,
      TriggerNewFeatureDialog triggerNewFeatureDialog, ShowSafelistingCTA showSafelistingCTA,
      DismissSafelistingCTA dismissSafelistingCTA, SafelistingAnalyticsInteractor safelistingAnalytics,
      PlayTrack playTrack, GetRecommendedCuratedPlaylists getRecommendedCuratedPlaylists,
      ReadableAudioPlayer readableAudioPlayer, Navigator navigator,
      CreateTrackViews createTrackViews, DiscoverAnalyticsInteractor analytics,
      GetNetworkStatus getNetworkStatus, GetLocalFeatureSetting getLocalFeatureSetting) {
    // The argument order must match DiscoverViewModel's constructor parameter by parameter, in the
    // same sequence the fields and get use.
    return new DiscoverViewModel(getFeaturedTopItems, getCuratedPlaylist, getMoreOfWhatYouLike, getFeaturedThemes, getFeaturedGenres, getRecommendedGenres, getFeaturedMoods, getFeaturedSFXCategories, getLikedTrackIds, getTopSoundEffects, getRecommendedTracksByChannel, getBlends, searchTracks, audioRemotePlayer, triggerNewFeatureDialog, showSafelistingCTA, dismissSafelistingCTA, safelistingAnalytics, playTrack, getRecommendedCuratedPlaylists, readableAudioPlayer, navigator, createTrackViews, analytics, getNetworkStatus, getLocalFeatureSetting);
  }
}
