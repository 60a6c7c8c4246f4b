/*
 * Declares the dependency-injection component tree that Hilt and Dagger use to create and hand out
 * the app's objects at each Android lifetime. SingletonC is the root. Each child is reached
 * through a builder that its parent installs with a small module: the module's subcomponents
 * attribute registers the child, and its @Binds method exposes the child's Builder under the
 * generic Hilt builder type. The tree runs from SingletonC to ActivityRetainedC and ServiceC, from
 * ActivityRetainedC to ActivityC and ViewModelC, from ActivityC to FragmentC and ViewC, and from
 * FragmentC to ViewWithFragmentC. A child sees every binding of its ancestors but none from its
 * siblings or children, so the component a module is listed on decides who can inject its bindings
 * and how long a scoped instance lives.
 */
package com.alnevel.player.app;

import com.alnevel.player.account.AccountModule;
import com.alnevel.player.analytics.AnalyticsModule;
import com.alnevel.player.app.dialog.DialogViewModel_HiltModules;
import com.alnevel.player.auth.AuthModule;
import com.alnevel.player.curatedplaylist.CuratedPlaylistModule;
import com.alnevel.player.di.DebugModule;
import com.alnevel.player.eventlog.EventLogModule;
import com.alnevel.player.experiment.FeatureFlagModule;
import com.alnevel.player.feature.account.AccountManagementViewModel_HiltModules;
import com.alnevel.player.feature.account.AccountViewModel_HiltModules;
import com.alnevel.player.feature.account.SubscriptionViewModel_HiltModules;
import com.alnevel.player.feature.artist.ArtistTracksViewModel_HiltModules;
import com.alnevel.player.feature.artist.ArtistViewModel_HiltModules;
import com.alnevel.player.feature.artist.ReleaseViewModel_HiltModules;
import com.alnevel.player.feature.blend.BlendViewModel_HiltModules;
import com.alnevel.player.feature.browse.BrowseViewModel_HiltModules;
import com.alnevel.player.feature.browse.GenresViewModel_HiltModules;
import com.alnevel.player.feature.browse.MoodsViewModel_HiltModules;
import com.alnevel.player.feature.browse.SoundEffectCategoriesViewModel_HiltModules;
import com.alnevel.player.feature.browse.ThemesViewModel_HiltModules;
import com.alnevel.player.feature.crossfadesettings.CrossfadeSettingsViewModel_HiltModules;
import com.alnevel.player.feature.curatedplaylist.CuratedPlaylistViewModel_HiltModules;
import com.alnevel.player.feature.debug.DebugViewModel_HiltModules;
import com.alnevel.player.feature.discover.DiscoverViewModel_HiltModules;
import com.alnevel.player.feature.filteredtracks.FilterScreenViewModel_HiltModules;
import com.alnevel.player.feature.filteredtracks.FilteredMusicListViewModel_HiltModules;
import com.alnevel.player.feature.filteredtracks.FilteredSFXListViewModel_HiltModules;
import com.alnevel.player.feature.intro.IntroViewModel_HiltModules;
import com.alnevel.player.feature.latesttracks.LatestTracksViewModel_HiltModules;
import com.alnevel.player.feature.likedsounds.LikedSoundsViewModel_HiltModules;
import com.alnevel.player.feature.personalize.PersonalizeSetupViewModel_HiltModules;
import com.alnevel.player.feature.personalize.PersonalizeWelcomeViewModel_HiltModules;
import com.alnevel.player.feature.player.MiniPlayerViewModel_HiltModules;
import com.alnevel.player.feature.player.PlayerViewModel_HiltModules;
import com.alnevel.player.feature.playlist.EditPlaylistContextMenuViewModel_HiltModules;
import com.alnevel.player.feature.playlist.NewPlaylistContextMenuViewModel_HiltModules;
import com.alnevel.player.feature.playlist.PlaylistViewModel_HiltModules;
import com.alnevel.player.feature.safelisting.AddSimpleChannelViewModel_HiltModules;
import com.alnevel.player.feature.safelisting.AddTwitchChannelViewModel_HiltModules;
import com.alnevel.player.feature.safelisting.AddYoutubeChannelViewModel_HiltModules;
import com.alnevel.player.feature.safelisting.SafelistedChannelInfoViewModel_HiltModules;
import com.alnevel.player.feature.safelisting.SafelistedMultipleChannelsViewModel_HiltModules;
import com.alnevel.player.feature.safelisting.SafelistedPlatformsViewModel_HiltModules;
import com.alnevel.player.feature.safelisting.SelectSafelistedPlatformViewModel_HiltModules;
import com.alnevel.player.feature.saved.SavedViewModel_HiltModules;
import com.alnevel.player.feature.search.LegacySearchTrackViewModel_HiltModules;
import com.alnevel.player.feature.search.SearchTrackViewModel_HiltModules;
import com.alnevel.player.feature.soundmatch.FrameSelectViewModel_HiltModules;
import com.alnevel.player.feature.soundmatch.SoundmatchResultsViewModel_HiltModules;
import com.alnevel.player.feature.theme.ThemeViewModel_HiltModules;
import com.alnevel.player.feature.track.TrackContextMenuViewModel_HiltModules;
import com.alnevel.player.featured.FeaturedModule;
import com.alnevel.player.gatewayapi.ApiModule;
import com.alnevel.player.likedsounds.LikeModule;
import com.alnevel.player.marketing.MarketingModule;
import com.alnevel.player.navigation.NavigationModule;
import com.alnevel.player.network.NetworkModule;
import com.alnevel.player.offline.OfflineActivityRetainedModule;
import com.alnevel.player.offline.OfflineModule;
import com.alnevel.player.offline.OfflineSettingsViewModel_HiltModules;
import com.alnevel.player.personalization.PersonalizeModule;
import com.alnevel.player.player.MusicService_GeneratedInjector;
import com.alnevel.player.player.PlayerModule;
import com.alnevel.player.playlist.EditPlaylistModule;
import com.alnevel.player.playlist.PlaylistsModule;
import com.alnevel.player.recommender.RecommenderModule;
import com.alnevel.player.safelisting.SafelistingModule;
import com.alnevel.player.searchhistory.SearchHistoryModule;
import com.alnevel.player.storage.DataStoreModule;
import com.alnevel.player.storage.PreferencesModule;
import com.alnevel.player.tracks.TrackingBroadcastReceiver_GeneratedInjector;
import com.alnevel.player.tracks.TracksModule;
import com.alnevel.player.ui.CreateTracksModule;
import com.alnevel.player.ui.snackbar.SnackbarModule;
import com.alnevel.player.updates.UpdateModule;
import com.alnevel.player.video.VideoModule;
import com.alnevel.player.videoplayer.VideoPlayerViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder for the nested component types. Names used without an import, such as
 * MainActivity_GeneratedInjector and GlobalCoroutineModule, resolve from this same package.
 */
public final class MainApplication_HiltComponents {
  /**
   * The private constructor keeps the holder from being instantiated, so only its nested types are
   * used.
   */
  private MainApplication_HiltComponents() {
  }

  /**
   * Registers ViewWithFragmentC as a child of whichever component installs this module. FragmentC
   * is the only installer, so views built with a fragment also see that fragment's bindings.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Exposes the concrete Builder as ViewWithFragmentComponentBuilder. Callers that ask for the
     * generic type, through FragmentC's entry point, get this builder without naming
     * ViewWithFragmentC.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installs no modules of its own, so everything it injects must come from FragmentC or an
   * ancestor.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Inherits its seed setter and build method from the Hilt builder interface, so none are
     * declared here.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level component and child of ActivityC. It implements FragmentEntryPoint so the
   * fragment's default view-model factory can be fetched from it. It also implements
   * ViewWithFragmentComponentBuilderEntryPoint so the view manager can pull the ViewWithFragmentC
   * builder from it. Removing either interface leaves that lookup with nothing to call.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Builder for one fragment's component. ActivityC exposes it through FragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Listing this module on ActivityC is what makes FragmentC a child of the activity component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Binds the fragment builder to FragmentComponentBuilder, the type ActivityC hands out through
     * its FragmentComponentBuilderEntryPoint.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * View component without a fragment and child of ActivityC. It has no modules of its own, so it
   * sees only activity, retained and singleton bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Reached through ActivityC's ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installed by ActivityC, which makes the activity component ViewC's parent.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Maps ViewC.Builder to the generic ViewComponentBuilder type that the view component manager
     * requests.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * View-model component and child of ActivityRetainedC, so view models can inject retained and
   * singleton bindings but nothing from ActivityC or below. Each listed BindsModule adds one view
   * model to the map that HiltViewModelFactory reads through its entry point when it creates a
   * view model by class. A view model whose BindsModule is absent has no entry in that map. The 47
   * BindsModule entries match the 47 KeyModule entries on ActivityRetainedC one for one, so adding
   * a view model needs both its BindsModule here and its KeyModule there.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          AccountManagementViewModel_HiltModules.BindsModule.class,
          AccountViewModel_HiltModules.BindsModule.class,
          AddSimpleChannelViewModel_HiltModules.BindsModule.class,
          AddTwitchChannelViewModel_HiltModules.BindsModule.class,
          AddYoutubeChannelViewModel_HiltModules.BindsModule.class,
          ArtistTracksViewModel_HiltModules.BindsModule.class,
          ArtistViewModel_HiltModules.BindsModule.class,
          BannerViewModel_HiltModules.BindsModule.class,
          BlendViewModel_HiltModules.BindsModule.class,
          BrowseViewModel_HiltModules.BindsModule.class,
          CrossfadeSettingsViewModel_HiltModules.BindsModule.class,
          CuratedPlaylistViewModel_HiltModules.BindsModule.class,
          DebugViewModel_HiltModules.BindsModule.class,
          DialogViewModel_HiltModules.BindsModule.class,
          DiscoverViewModel_HiltModules.BindsModule.class,
          EditPlaylistContextMenuViewModel_HiltModules.BindsModule.class,
          FilterScreenViewModel_HiltModules.BindsModule.class,
          FilteredMusicListViewModel_HiltModules.BindsModule.class,
          FilteredSFXListViewModel_HiltModules.BindsModule.class,
          FrameSelectViewModel_HiltModules.BindsModule.class,
          GenresViewModel_HiltModules.BindsModule.class,
          IntroViewModel_HiltModules.BindsModule.class,
          LatestTracksViewModel_HiltModules.BindsModule.class,
          LegacySearchTrackViewModel_HiltModules.BindsModule.class,
          LikedSoundsViewModel_HiltModules.BindsModule.class,
          MiniPlayerViewModel_HiltModules.BindsModule.class,
          MoodsViewModel_HiltModules.BindsModule.class,
          NewPlaylistContextMenuViewModel_HiltModules.BindsModule.class,
          OfflineSettingsViewModel_HiltModules.BindsModule.class,
          PersonalizeSetupViewModel_HiltModules.BindsModule.class,
          PersonalizeWelcomeViewModel_HiltModules.BindsModule.class,
          PlayerViewModel_HiltModules.BindsModule.class,
          PlaylistViewModel_HiltModules.BindsModule.class,
          ReleaseViewModel_HiltModules.BindsModule.class,
          SafelistedChannelInfoViewModel_HiltModules.BindsModule.class,
          SafelistedMultipleChannelsViewModel_HiltModules.BindsModule.class,
          SafelistedPlatformsViewModel_HiltModules.BindsModule.class,
          SavedViewModel_HiltModules.BindsModule.class,
          SearchTrackViewModel_HiltModules.BindsModule.class,
          SelectSafelistedPlatformViewModel_HiltModules.BindsModule.class,
          SoundEffectCategoriesViewModel_HiltModules.BindsModule.class,
          SoundmatchResultsViewModel_HiltModules.BindsModule.class,
          SubscriptionViewModel_HiltModules.BindsModule.class,
          ThemeViewModel_HiltModules.BindsModule.class,
          ThemesViewModel_HiltModules.BindsModule.class,
          TrackContextMenuViewModel_HiltModules.BindsModule.class,
          VideoPlayerViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Inherits its seed setters, including the one for the SavedStateHandle, and its build method
    // from ViewModelComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installed on ActivityRetainedC rather than ActivityC, so no binding tied to a single activity
   * instance can reach a view model.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Exposes ViewModelC.Builder as ViewModelComponentBuilder, the type the view-model factory
     * uses to build a component for each view model it creates.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Activity component and child of ActivityRetainedC. Its four modules register FragmentC and
   * ViewC and add Hilt's activity bindings and default view-model factory bindings. It implements
   * MainActivity_GeneratedInjector to inject MainActivity. It implements the factory and creator
   * entry points so view models can be created for the activity. Its builder entry points let the
   * fragment and view managers obtain child builders.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Takes the activity instance as its seed through the inherited ActivityComponentBuilder
    // interface.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Installed on ActivityRetainedC, so each activity component is built under that activity's
   * retained component.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Binds ActivityC.Builder to ActivityComponentBuilder, which ActivityRetainedC exposes through
     * its ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CreateTracksModule.class,
          ActivityRetainedCoroutineModule.class,
          OfflineActivityRetainedModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          EditPlaylistModule.class,
          AccountManagementViewModel_HiltModules.KeyModule.class,
          AccountViewModel_HiltModules.KeyModule.class,
          AddSimpleChannelViewModel_HiltModules.KeyModule.class,
          AddTwitchChannelViewModel_HiltModules.KeyModule.class,
          AddYoutubeChannelViewModel_HiltModules.KeyModule.class,
          ArtistTracksViewModel_HiltModules.KeyModule.class,
          ArtistViewModel_HiltModules.KeyModule.class,
          BannerViewModel_HiltModules.KeyModule.class,
          BlendViewModel_HiltModules.KeyModule.class,
          BrowseViewModel_HiltModules.KeyModule.class,
          CrossfadeSettingsViewModel_HiltModules.KeyModule.class,
          CuratedPlaylistViewModel_HiltModules.KeyModule.class,
          DebugViewModel_HiltModules.KeyModule.class,
          DialogViewModel_HiltModules.KeyModule.class,
          DiscoverViewModel_HiltModules.KeyModule.class,
          EditPlaylistContextMenuViewModel_HiltModules.KeyModule.class,
          FilterScreenViewModel_HiltModules.KeyModule.class,
          FilteredMusicListViewModel_HiltModules.KeyModule.class,
          FilteredSFXListViewModel_HiltModules.KeyModule.class,
          FrameSelectViewModel_HiltModules.KeyModule.class,
          GenresViewModel_HiltModules.KeyModule.class,
          IntroViewModel_HiltModules.KeyModule.class,
          LatestTracksViewModel_HiltModules.KeyModule.class,
          LegacySearchTrackViewModel_HiltModules.KeyModule.class,
          LikedSoundsViewModel_HiltModules.KeyModule.class,
          MiniPlayerViewModel_HiltModules.KeyModule.class,
          MoodsViewModel_HiltModules.KeyModule.class,
          NewPlaylistContextMenuViewModel_HiltModules.KeyModule.class,
          OfflineSettingsViewModel_HiltModules.KeyModule.class,
          PersonalizeSetupViewModel_HiltModules.KeyModule.class,
          PersonalizeWelcomeViewModel_HiltModules.KeyModule.class,
          PlayerViewModel_HiltModules.KeyModule.class,
          PlaylistViewModel_HiltModules.KeyModule.class,
          ReleaseViewModel_HiltModules.KeyModule.class,
          SafelistedChannelInfoViewModel_HiltModules.KeyModule.class,
          SafelistedMultipleChannelsViewModel_HiltModules.KeyModule.class,
          SafelistedPlatformsViewModel_HiltModules.KeyModule.class,
          SavedViewModel_HiltModules.KeyModule.class,
          SearchTrackViewModel_HiltModules.KeyModule.class,
          SelectSafelistedPlatformViewModel_HiltModules.KeyModule.class,
          SoundEffectCategoriesViewModel_HiltModules.KeyModule.class,
          SoundmatchResultsViewModel_HiltModules.KeyModule.class,
          SubscriptionViewModel_HiltModules.KeyModule.class,
          ThemeViewModel_HiltModules.KeyModule.class,
          ThemesViewModel_HiltModules.KeyModule.class,
          TrackContextMenuViewModel_HiltModules.KeyModule.class,
          VideoPlayerViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // SingletonC hands this builder out through the retained-component builder entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installed on SingletonC, which makes ActivityRetainedC a direct child of the root.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Binds ActivityRetainedC.Builder to ActivityRetainedComponentBuilder, the type fetched from
     * SingletonC's entry point.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Service component, child of SingletonC and sibling of ActivityRetainedC. It injects through
   * MusicService_GeneratedInjector and has no modules, so that service can use only singleton
   * bindings. Bindings from EditPlaylistModule, CreateTracksModule or other retained-level modules
   * are out of its reach.
   */
  @Subcomponent
  public abstract static class ServiceC implements MusicService_GeneratedInjector ,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Takes the service instance as its seed through ServiceComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Installed on SingletonC alongside ActivityRetainedCBuilderModule, giving the root its two
   * direct children.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Binds ServiceC.Builder to ServiceComponentBuilder, which ServiceComponentManager obtains
     * through SingletonC's entry point.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Singleton
  @Component(
      modules = {
          AccountModule.class,
          AnalyticsModule.class,
          ApiModule.class,
          ApplicationContextModule.class,
          AuthModule.class,
          CuratedPlaylistModule.class,
          DataStoreModule.class,
          DebugModule.class,
          DevelopmentToolsModule.class,
          EventLogModule.class,
          FeatureFlagModule.class,
          FeaturedModule.class,
          GlobalCoroutineModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          LikeModule.class,
          LocalizationModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          MarketingModule.class,
          NavigationModule.class,
          NetworkModule.class,
          OfflineModule.class,
          PersonalizeModule.class,
          PlayerModule.class,
          PlaylistsModule.class,
          PreferencesModule.class,
          ProductionInstrumentedTestsModule.class,
          RecommenderModule.class,
          SafelistingModule.class,
          SearchHistoryModule.class,
          ServiceModule.class,
          SnackbarModule.class,
          TimeModule.class,
          TracksModule.class,
          UpdateModule.class,
          UserModule.class,
          VideoModule.class
      }
  )
  public abstract static class SingletonC implements MainApplication_GeneratedInjector,
      TrackingBroadcastReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
