/*
 * Maps a requested arguments class to the destination that can read it, so callers can pull typed
 * navigation arguments from either a SavedStateHandle or a NavBackStackEntry. The two inline
 * reified helpers capture the class at the call site and pass it to the matching non-inline
 * dispatcher. That dispatcher compares the class against each destination's NavArgs class in turn
 * and delegates to that destination's argsFrom. Both dispatchers list the same nineteen
 * destinations in the same order. A destination missing from either list fails at run time, not at
 * compile time.
 */
package com.alnevel.player.navigation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.alnevel.player.navigation.destinations.AddSimpleChannelScreenDestination
import com.alnevel.player.navigation.destinations.ArtistScreenDestination
import com.alnevel.player.navigation.destinations.ArtistTracksScreenDestination
import com.alnevel.player.navigation.destinations.BlendScreenDestination
import com.alnevel.player.navigation.destinations.BrowseScreenDestination
import com.alnevel.player.navigation.destinations.CuratedPlaylistScreenDestination
import com.alnevel.player.navigation.destinations.FilterScreenDestination
import com.alnevel.player.navigation.destinations.FilteredMusicListScreenDestination
import com.alnevel.player.navigation.destinations.FilteredSFXListScreenDestination
import com.alnevel.player.navigation.destinations.FrameSelectScreenDestination
import com.alnevel.player.navigation.destinations.IntroScreenDestination
import com.alnevel.player.navigation.destinations.LegacySearchScreenDestination
import com.alnevel.player.navigation.destinations.PersonalizeSetupScreenDestination
import com.alnevel.player.navigation.destinations.PlaylistScreenDestination
import com.alnevel.player.navigation.destinations.ReleaseScreenDestination
import com.alnevel.player.navigation.destinations.SafelistedMultipleChannelsScreenDestination
import com.alnevel.player.navigation.destinations.SearchScreenDestination
import com.alnevel.player.navigation.destinations.SoundmatchResultsScreenDestination
import com.alnevel.player.navigation.destinations.ThemeScreenDestination

/**
 * Inline is required for the reified T, which lets a caller write
 * navArgs<ArtistScreenDestination.NavArgs>() with no class argument; the body only forwards T's
 * Class to the dispatcher.
 */
inline fun <reified T> SavedStateHandle.navArgs(): T {
    return navArgs(T::class.java, this)
}

/**
 * Overload resolution on the receiver type picks this helper for a back stack entry and routes it
 * to the NavBackStackEntry dispatcher.
 */
inline fun <reified T> NavBackStackEntry.navArgs(): T {
    return navArgs(T::class.java, this)
}

/**
 * Matches by exact Class equality, not by subtyping. A subclass of a NavArgs type, or a
 * destination object passed in place of its NavArgs class, therefore falls through to the error
 * branch. The when expression's value is not typed as T, so the final unchecked cast relies on
 * each branch's argsFrom returning the NavArgs type its key names.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    // Example: for ReleaseScreenDestination.NavArgs::class.java, the first two comparisons fail
    // and the third returns ReleaseScreenDestination.argsFrom(argsContainer). Branch order only
    // affects how many comparisons run, since each key is a distinct class.
    return when(argsClass) {
        ArtistScreenDestination.NavArgs::class.java -> ArtistScreenDestination.argsFrom(argsContainer)
        ArtistTracksScreenDestination.NavArgs::class.java -> ArtistTracksScreenDestination.argsFrom(argsContainer)
        ReleaseScreenDestination.NavArgs::class.java -> ReleaseScreenDestination.argsFrom(argsContainer)
        BlendScreenDestination.NavArgs::class.java -> BlendScreenDestination.argsFrom(argsContainer)
        BrowseScreenDestination.NavArgs::class.java -> BrowseScreenDestination.argsFrom(argsContainer)
        CuratedPlaylistScreenDestination.NavArgs::class.java -> CuratedPlaylistScreenDestination.argsFrom(argsContainer)
        FilterScreenDestination.NavArgs::class.java -> FilterScreenDestination.argsFrom(argsContainer)
        FilteredMusicListScreenDestination.NavArgs::class.java -> FilteredMusicListScreenDestination.argsFrom(argsContainer)
        FilteredSFXListScreenDestination.NavArgs::class.java -> FilteredSFXListScreenDestination.argsFrom(argsContainer)
        IntroScreenDestination.NavArgs::class.java -> IntroScreenDestination.argsFrom(argsContainer)
        PersonalizeSetupScreenDestination.NavArgs::class.java -> PersonalizeSetupScreenDestination.argsFrom(argsContainer)
        PlaylistScreenDestination.NavArgs::class.java -> PlaylistScreenDestination.argsFrom(argsContainer)
        AddSimpleChannelScreenDestination.NavArgs::class.java -> AddSimpleChannelScreenDestination.argsFrom(argsContainer)
        SafelistedMultipleChannelsScreenDestination.NavArgs::class.java -> SafelistedMultipleChannelsScreenDestination.argsFrom(argsContainer)
        SearchScreenDestination.NavArgs::class.java -> SearchScreenDestination.argsFrom(argsContainer)
        LegacySearchScreenDestination.NavArgs::class.java -> LegacySearchScreenDestination.argsFrom(argsContainer)
        FrameSelectScreenDestination.NavArgs::class.java -> FrameSelectScreenDestination.argsFrom(argsContainer)
        SoundmatchResultsScreenDestination.NavArgs::class.java -> SoundmatchResultsScreenDestination.argsFrom(argsContainer)
        ThemeScreenDestination.NavArgs::class.java -> ThemeScreenDestination.argsFrom(argsContainer)
        else -> error("Class $argsClass is not a navigation arguments class!")
    } as T
}

/**
 * Mirror of the SavedStateHandle dispatcher for a back stack entry. Keep its branch list identical
 * to the one above so both containers resolve the same set of argument classes.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    // An unlisted class reaches the else branch. There, error() throws IllegalStateException with
    // the class in the message, and no argument object is built.
    return when(argsClass) {
        ArtistScreenDestination.NavArgs::class.java -> ArtistScreenDestination.argsFrom(argsContainer)
        ArtistTracksScreenDestination.NavArgs::class.java -> ArtistTracksScreenDestination.argsFrom(argsContainer)
        ReleaseScreenDestination.NavArgs::class.java -> ReleaseScreenDestination.argsFrom(argsContainer)
        BlendScreenDestination.NavArgs::class.java -> BlendScreenDestination.argsFrom(argsContainer)
        BrowseScreenDestination.NavArgs::class.java -> BrowseScreenDestination.argsFrom(argsContainer)
        CuratedPlaylistScreenDestination.NavArgs::class.java -> CuratedPlaylistScreenDestination.argsFrom(argsContainer)
        FilterScreenDestination.NavArgs::class.java -> FilterScreenDestination.argsFrom(argsContainer)
        FilteredMusicListScreenDestination.NavArgs::class.java -> FilteredMusicListScreenDestination.argsFrom(argsContainer)
        FilteredSFXListScreenDestination.NavArgs::class.java -> FilteredSFXListScreenDestination.argsFrom(argsContainer)
        IntroScreenDestination.NavArgs::class.java -> IntroScreenDestination.argsFrom(argsContainer)
        PersonalizeSetupScreenDestination.NavArgs::class.java -> PersonalizeSetupScreenDestination.argsFrom(argsContainer)
        PlaylistScreenDestination.NavArgs::class.java -> PlaylistScreenDestination.argsFrom(argsContainer)
        AddSimpleChannelScreenDestination.NavArgs::class.java -> AddSimpleChannelScreenDestination.argsFrom(argsContainer)
        SafelistedMultipleChannelsScreenDestination.NavArgs::class.java -> SafelistedMultipleChannelsScreenDestination.argsFrom(argsContainer)
        SearchScreenDestination.NavArgs::class.java -> SearchScreenDestination.argsFrom(argsContainer)
        LegacySearchScreenDestination.NavArgs::class.java -> LegacySearchScreenDestination.argsFrom(argsContainer)
        FrameSelectScreenDestination.NavArgs::class.java -> FrameSelectScreenDestination.argsFrom(argsContainer)
        SoundmatchResultsScreenDestination.NavArgs::class.java -> SoundmatchResultsScreenDestination.argsFrom(argsContainer)
        ThemeScreenDestination.NavArgs::class.java -> ThemeScreenDestination.argsFrom(argsContainer)
        else -> error("Class $argsClass is not a navigation arguments class!")
    } as T
}
