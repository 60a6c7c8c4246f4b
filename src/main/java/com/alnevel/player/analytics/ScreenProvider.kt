/*
 * Keeps track of which screen the app is showing and which bottom-navigation tab was last chosen,
 * and turns screens into analytics name strings. Navigation back-stack changes go into
 * onNewScreen, which records the top destination and its arguments through setScreen and finds the
 * deepest tab entry. A video-player overlay is kept as a separate field so it can sit on top of
 * the navigable screen without replacing it. The trackingName overloads then map whatever
 * screenFlow holds to a string, with some names built from the screen's navigation arguments.
 */
package com.alnevel.player.analytics

import androidx.navigation.NavBackStackEntry
import com.alnevel.player.app.BottomNavDestination
import com.alnevel.player.feature.browse.BrowseTab
import com.alnevel.player.feature.personalize.PersonalizeSetupViewModel
import com.alnevel.player.feature.search.Tab
import com.alnevel.player.model.FilterType
import com.alnevel.player.model.Platform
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
import com.alnevel.player.navigation.destinations.TypedDestination
import com.alnevel.player.util.mapState
import com.ramcosta.composedestinations.utils.destination
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * As a singleton, one instance is shared by everything injected with it, so every collector sees
 * the same screen and tab state.
 */
@Singleton
class ScreenProvider @Inject constructor() {

    /**
     * Both fields start as null, so screenFlow first emits null, which trackingName reports as
     * "splash_screen".
     */
    private val screenState = MutableStateFlow(ScreenState(null, null))
    /**
     * The overlay field wins over the navigable one, so while the video player is shown its screen
     * is reported even though the navigable screen underneath is still stored.
     */
    val screenFlow: StateFlow<Screen?> =
            screenState.mapState {
                it.videoPlayer ?: it.navigable
            } // custom screens are never added to nav controller's back stack
    // therefore invoking onNewScreen will override anything stored in
    // [ScreenState.videoPlayer]

    private val _lastSelectedTab = MutableStateFlow<BottomNavDestination?>(null)
    /**
     * Read-only view; only onNewScreen writes the backing flow.
     */
    val lastSelectedTab: StateFlow<BottomNavDestination?> = _lastSelectedTab.asStateFlow()

    /**
     * Recording a new navigable screen also clears the overlay, so a screen set while the video
     * player is up hides that player from screenFlow.
     */
    fun setScreen(screen: Screen.Navigable<*>) {
        screenState.update {
            it.copy(navigable = screen, videoPlayer = null)
        }
    }

    /**
     * Toggles only the overlay and leaves the stored navigable screen untouched, so hiding the
     * player brings the previous navigable screen back into screenFlow.
     */
    fun setVideoPlayerShown(shown: Boolean) {
        screenState.update {
            it.copy(videoPlayer = if (shown) Screen.Custom.VideoPlayer else null)
        }
    }

    /**
     * Must be given the full back stack with the current entry last, because the screen comes from
     * the top entry and the tab comes from searching the whole stack.
     */
    fun onNewScreen(backstack: List<NavBackStackEntry>) {
        val newScreen = backstack.lastOrNull()?.destination()
        // An empty stack or an untyped top destination returns here before the tab lookup, so
        // lastSelectedTab also keeps its old value in that case.
        if (newScreen !is TypedDestination<*>) return

        // Intro, Browse and Search destinations are skipped here, so screenFlow keeps the previous
        // screen while they are on top; only a direct setScreen call records them.
        if (allowNavigationTracking(newScreen)) {
            // Arguments are decoded from the top entry, the same one whose destination was just
            // read.
            val navArgs = newScreen.argsFrom(backstack.last())
            @Suppress("UNCHECKED_CAST")
            setScreen(Screen.Navigable(destination = newScreen as TypedDestination<Any?>, args = navArgs))
        }

        // Searches from the top of the stack down, so the tab nearest the current screen wins over
        // tabs deeper in history; a null route is treated as empty and matches nothing.
        val tab = backstack.findLast { entry ->
            val currentRoute = entry.destination.route ?: ""
            BottomNavDestination.entries.any {
                currentRoute.contains(it.spec.baseRoute)
            }
        }
        if (tab != null) {
            // The entry is matched again against the enum in declaration order, so if its route
            // contains several base routes the earliest declared tab is chosen.
            _lastSelectedTab.value =
                    BottomNavDestination.entries.find {
                        (tab.destination.route ?: "").contains(it.spec.baseRoute)
                    }
        } else {
            // When no entry in the stack belongs to a tab, the last selected tab is reset instead
            // of being kept.
            _lastSelectedTab.value = null
        }
    }
}

/**
 * Used only by onNewScreen to decide which top destinations update the tracked screen.
 */
private fun allowNavigationTracking(destination: TypedDestination<*>) = when (destination) {
    IntroScreenDestination,
    BrowseScreenDestination,
    SearchScreenDestination -> false
    else -> true
}

/**
 * Sends each Screen kind to its own overload.
 */
fun trackingName(screen: Screen?): String = when (screen) {
    is Screen.Navigable<*> -> trackingName(screen)
    is Screen.Custom -> trackingName(screen)
    null -> "splash_screen"
}

/**
 * Every branch's string then goes through replaceSpecialCharactersWithUnderscore and lowercase, so
 * argument values such as slugs are normalised too. For example, a playlist slug "Chill" becomes
 * "playlist_chill".
 */
private fun trackingName(screen: Screen.Navigable<*>): String = when (screen.destination) {
    BrowseScreenDestination -> {
        val navArgs = screen.args as? BrowseScreenDestination.NavArgs
        // A missing or wrong-typed argument object throws IllegalArgumentException here rather
        // than producing a partial name; the other argument-based branches below do the same.
        require(navArgs != null)
        // Exhaustive over the four tabs; for example, BrowseTab.MOODS gives "browse_moods".
        val tab = when (navArgs.tab) {
            BrowseTab.GENRES -> "genres"
            BrowseTab.MOODS -> "moods"
            BrowseTab.THEMES -> "themes"
            BrowseTab.SOUND_EFFECTS -> "sound_effects"
        }
        "browse_$tab"
    }

    CuratedPlaylistScreenDestination -> {
        val navArgs = screen.args as? CuratedPlaylistScreenDestination.NavArgs
        require(navArgs != null)
        "playlist_${navArgs.slug}"
    }

    AllGenresScreenDestination -> "genres_all"
    AllMoodsScreenDestination -> "moods_all"
    AllSoundEffectsScreenDestination -> "sound_effects_all"
    AllThemesScreenDestination -> "themes_all"
    DebugScreenDestination -> "debug"
    DiscoverScreenDestination -> "discover"
    // The page index starts at zero but is shown starting at one, so initialPage 0 yields
    // "intro_screen_1".
    IntroScreenDestination -> {
        val navArgs = screen.args as? IntroScreenDestination.NavArgs
        require(navArgs != null)
        "intro_screen_${navArgs.initialPage + 1}"
    }

    LatestTracksScreenDestination -> "latest_tracks"
    LikedSoundsScreenDestination -> "playlist_liked_sounds"
    PlayerViewDestination -> "player"
    SavedScreenDestination -> "saved"
    AccountScreenDestination -> "account_settings"
    AccountManagementScreenDestination -> "account_management"
    SubscriptionScreenDestination -> "subscription"
    FilterScreenDestination -> "sort_filter"
    // Sound-effect lists are named by the filter's slug alone, without the filter type used for
    // music lists.
    FilteredSFXListScreenDestination -> {
        val navArgs = screen.args as? FilteredSFXListScreenDestination.NavArgs
        require(navArgs != null)
        "sound_effects_${navArgs.initialFilter.slug}"
    }

    FilteredMusicListScreenDestination -> {
        val navArgs = screen.args as? FilteredMusicListScreenDestination.NavArgs
        require(navArgs != null)
        // Only genre and mood filters are accepted; any other type throws IllegalStateException. A
        // genre filter with slug "rock" yields "genre_rock".
        val type = when (navArgs.initialFilter.type) {
            FilterType.GENRE -> "genre"
            FilterType.MOOD -> "mood"
            else -> error("Unsupported filter type: ${'$'}${navArgs.initialFilter.type}")
        }
        "${type}_${navArgs.initialFilter.slug}"
    }

    PlaylistScreenDestination -> {
        val navArgs = screen.args as? PlaylistScreenDestination.NavArgs
        require(navArgs != null)
        "user_playlist_${navArgs.playlistId}"
    }

    SearchScreenDestination -> {
        val navArgs = screen.args as? SearchScreenDestination.NavArgs
        require(navArgs != null)
        // Both tabs share the "browse_search_" prefix, so a search opened on the sound-effects tab
        // is reported as "browse_search_sound_effects".
        val tab = when (navArgs.initialTab) {
            Tab.MUSIC -> "music"
            Tab.SFX -> "sound_effects"
        }
        "browse_search_$tab"
    }

    // Gives exactly the same names as the search branch above, so the two search screens cannot be
    // told apart in analytics.
    LegacySearchScreenDestination -> {
        val navArgs = screen.args as? LegacySearchScreenDestination.NavArgs
        require(navArgs != null)
        val tab = when (navArgs.initialTab) {
            Tab.MUSIC -> "music"
            Tab.SFX -> "sound_effects"
        }
        "browse_search_$tab"
    }

    SoundmatchResultsScreenDestination -> "soundmatch_results"
    FrameSelectScreenDestination -> "soundmatch_select_frame"
    ThemeScreenDestination -> {
        val navArgs = screen.args as? ThemeScreenDestination.NavArgs
        require(navArgs != null)
        "theme_${navArgs.slug}"
    }

    PersonalizeSetupScreenDestination -> {
        val navArgs = screen.args as? PersonalizeSetupScreenDestination.NavArgs
        require(navArgs != null)
        // Each setup step gets its own name under the shared "setup_flow_" prefix, and the welcome
        // screen below uses "setup_flow_start".
        val step = when (navArgs.currentStep) {
            PersonalizeSetupViewModel.Step.MUSIC -> "music_interest"
            PersonalizeSetupViewModel.Step.CONTENT -> "content_interest"
            PersonalizeSetupViewModel.Step.PLATFORMS -> "publishing_platform"
        }
        "setup_flow_$step"
    }

    PersonalizeWelcomeScreenDestination -> "setup_flow_start"
    PersonalizeLoadingScreenDestination -> "loading_personalized_discover"
    SafelistedPlatformsScreenDestination -> "safelisted_platforms"
    SelectSafelistedPlatformScreenDestination -> "select_safelisting_platform"
    // The platform key is appended to the prefix, so each platform gets its own screen name.
    SafelistedMultipleChannelsScreenDestination -> {
        val navArgs = screen.args as? SafelistedMultipleChannelsScreenDestination.NavArgs
        require(navArgs != null)
        "safelisted_platform_channels_" + navArgs.platform.key
    }
    AddSimpleChannelScreenDestination -> {
        val navArgs = screen.args as? AddSimpleChannelScreenDestination.NavArgs
        require(navArgs != null)
        "add_safelisted_platform_" + navArgs.platform.key
    }
    // The YouTube and Twitch add screens take no arguments and use fixed platform keys, so they
    // produce the same names that the generic add screen would produce for those platforms.
    AddYoutubeChannelScreenDestination -> "add_safelisted_platform_${Platform.YOUTUBE.key}"
    AddTwitchChannelScreenDestination -> "add_safelisted_platform_${Platform.TWITCH.key}"
    SafelistingInfoScreenDestination -> "safelisting_read_more"
    BlendScreenDestination -> {
        val navArgs = screen.args as? BlendScreenDestination.NavArgs
        require(navArgs != null)
        "blend_" + navArgs.slug.value
    }

    ArtistScreenDestination -> {
        val navArgs = screen.args as? ArtistScreenDestination.NavArgs
        require(navArgs != null)
        "artist_" + navArgs.slug
    }

    // The slug goes in the middle, so the artist page and that artist's track list differ only by
    // the "_tracks" suffix.
    ArtistTracksScreenDestination -> {
        val navArgs = screen.args as? ArtistTracksScreenDestination.NavArgs
        require(navArgs != null)
        "artist_" + navArgs.slug + "_tracks"
    }

    ReleaseScreenDestination -> {
        val navArgs = screen.args as? ReleaseScreenDestination.NavArgs
        require(navArgs != null)
        "release_" + navArgs.slug
    }

    OfflineSettingsScreenDestination -> "offline_settings"
}.replaceSpecialCharactersWithUnderscore()
        .lowercase()

/**
 * This is an expression with no else branch, so a new custom screen kind will not compile until a
 * branch is added here. Unlike the navigable names, these names are not passed through the
 * character replacement or lowercasing.
 */
private fun trackingName(screen: Screen.Custom): String = when (screen) {
    Screen.Custom.VideoPlayer -> "video_player"
}
