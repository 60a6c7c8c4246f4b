/*
 * Declares the app's navigation hierarchy as three graphs: a logged-out graph, a logged-in graph,
 * and a root graph that nests both and also holds the personalize welcome screen directly. Opening
 * the root graph resolves through its start route to loggedOut and then to IntroScreenDestination,
 * so the app opens on the intro screen. A screen must be listed in one of these graphs to be
 * navigable; a destination that appears in none is unknown to the navigation host.
 */
package com.alnevel.player.navigation

import com.alnevel.player.navigation.destinations.AccountManagementScreenDestination
import com.alnevel.player.navigation.destinations.AccountScreenDestination
import com.alnevel.player.navigation.destinations.AddSimpleChannelScreenDestination
import com.alnevel.player.navigation.destinations.AddTwitchChannelScreenDestination
import com.alnevel.player.navigation.destinations.AddYoutubeChannelScreenDestination
import com.alnevel.player.navigation.destinations.AllGenresScreenDestination
import com.alnevel.player.navigation.destinations.AllMoodsScreenDestination
import com.alnevel.player.navigation.destinations.AllSoundEffectsScreenDestination
import com.alnevel.player.navigation.destinations.AllThemesScreenDestination
import com.alnevel.player.navigation.destinations.ArtistScreenDestination
import com.alnevel.player.navigation.destinations.ArtistTracksScreenDestination
import com.alnevel.player.navigation.destinations.BlendScreenDestination
import com.alnevel.player.navigation.destinations.BrowseScreenDestination
import com.alnevel.player.navigation.destinations.CuratedPlaylistScreenDestination
import com.alnevel.player.navigation.destinations.DebugScreenDestination
import com.alnevel.player.navigation.destinations.DiscoverScreenDestination
import com.alnevel.player.navigation.destinations.FilterScreenDestination
import com.alnevel.player.navigation.destinations.FilteredMusicListScreenDestination
import com.alnevel.player.navigation.destinations.FilteredSFXListScreenDestination
import com.alnevel.player.navigation.destinations.FrameSelectScreenDestination
import com.alnevel.player.navigation.destinations.IntroScreenDestination
import com.alnevel.player.navigation.destinations.LatestTracksScreenDestination
import com.alnevel.player.navigation.destinations.LegacySearchScreenDestination
import com.alnevel.player.navigation.destinations.LikedSoundsScreenDestination
import com.alnevel.player.navigation.destinations.OfflineSettingsScreenDestination
import com.alnevel.player.navigation.destinations.PersonalizeLoadingScreenDestination
import com.alnevel.player.navigation.destinations.PersonalizeSetupScreenDestination
import com.alnevel.player.navigation.destinations.PersonalizeWelcomeScreenDestination
import com.alnevel.player.navigation.destinations.PlayerViewDestination
import com.alnevel.player.navigation.destinations.PlaylistScreenDestination
import com.alnevel.player.navigation.destinations.ReleaseScreenDestination
import com.alnevel.player.navigation.destinations.SafelistedMultipleChannelsScreenDestination
import com.alnevel.player.navigation.destinations.SafelistedPlatformsScreenDestination
import com.alnevel.player.navigation.destinations.SafelistingInfoScreenDestination
import com.alnevel.player.navigation.destinations.SavedScreenDestination
import com.alnevel.player.navigation.destinations.SearchScreenDestination
import com.alnevel.player.navigation.destinations.SelectSafelistedPlatformScreenDestination
import com.alnevel.player.navigation.destinations.SoundmatchResultsScreenDestination
import com.alnevel.player.navigation.destinations.SubscriptionScreenDestination
import com.alnevel.player.navigation.destinations.ThemeScreenDestination

/**
 * Object properties initialize top to bottom on first access, so loggedOut and loggedIn must stay
 * declared above root; moving root first would hand it uninitialized (null) graphs.
 */
object NavGraphs {

    /**
     * Holds the screens usable before sign-in; its start route makes IntroScreenDestination the
     * first screen, while DebugScreenDestination is reached only by navigating to it explicitly.
     */
    val loggedOut = NavGraph(
        route = "logged_out",
        startRoute = IntroScreenDestination,
        destinations = listOf(
            DebugScreenDestination,
            IntroScreenDestination,
        ),
    )

    /**
     * Every screen after sign-in lives here, and navigating into the route "logged_in" lands on
     * DiscoverScreenDestination. The order of the list does not choose the first screen; only
     * startRoute does.
     */
    val loggedIn = NavGraph(
        route = "logged_in",
        startRoute = DiscoverScreenDestination,
        destinations = listOf(
            AccountManagementScreenDestination,
            AccountScreenDestination,
            SubscriptionScreenDestination,
            ArtistScreenDestination,
            ArtistTracksScreenDestination,
            ReleaseScreenDestination,
            BlendScreenDestination,
            BrowseScreenDestination,
            AllGenresScreenDestination,
            AllMoodsScreenDestination,
            AllSoundEffectsScreenDestination,
            AllThemesScreenDestination,
            CuratedPlaylistScreenDestination,
            DiscoverScreenDestination,
            FilterScreenDestination,
            FilteredMusicListScreenDestination,
            FilteredSFXListScreenDestination,
            LatestTracksScreenDestination,
            LikedSoundsScreenDestination,
            PersonalizeLoadingScreenDestination,
            PersonalizeSetupScreenDestination,
            PlayerViewDestination,
            PlaylistScreenDestination,
            AddSimpleChannelScreenDestination,
            AddTwitchChannelScreenDestination,
            AddYoutubeChannelScreenDestination,
            SafelistedMultipleChannelsScreenDestination,
            SafelistedPlatformsScreenDestination,
            SafelistingInfoScreenDestination,
            SelectSafelistedPlatformScreenDestination,
            SavedScreenDestination,
            SearchScreenDestination,
            LegacySearchScreenDestination,
            FrameSelectScreenDestination,
            SoundmatchResultsScreenDestination,
            ThemeScreenDestination,
            OfflineSettingsScreenDestination,
        ),
    )

    /**
     * Top-level graph whose start route is a nested graph rather than a screen, so opening "root"
     * resolves to loggedOut and then to IntroScreenDestination.
     * PersonalizeWelcomeScreenDestination sits here, outside both nested graphs. loggedOut appears
     * in nestedNavGraphs as well as in startRoute because the start must be one of this graph's
     * own children.
     */
    val root = NavGraph(
        route = "root",
        startRoute = loggedOut,
        destinations = listOf(
            PersonalizeWelcomeScreenDestination,
        ),
        nestedNavGraphs = listOf(
            loggedOut,
            loggedIn,
        )
    )

}
