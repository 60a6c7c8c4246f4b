/*
 * Checks that each navigation destination's route builder and its argument readers agree.
 * assertRoundTrip turns NavArgs into a route with invoke and recovers every placeholder and query
 * value by matching the route against the destination's route pattern. It then refills a Bundle
 * through each argument's own NavType and expects argsFrom, on the Bundle and on a
 * SavedStateHandle built from it, to return the original NavArgs. routesRoundTripTheirArguments
 * runs this over the destinations with sample values, including a null optional argument and
 * strings that need escaping. defaultsFillTheRoute checks that invoking with no arguments writes
 * the defaults into the query.
 */
package com.alnevel.player.navigation

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavType
import com.alnevel.player.feature.browse.BrowseTab
import com.alnevel.player.feature.personalize.PersonalizeSetupViewModel
import com.alnevel.player.feature.search.Tab
import com.alnevel.player.model.Blend
import com.alnevel.player.model.Creative
import com.alnevel.player.model.CuratedPlaylistSlug
import com.alnevel.player.model.FilterType
import com.alnevel.player.model.Platform
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Release
import com.alnevel.player.model.SearchFilter
import com.alnevel.player.model.SearchMode
import com.alnevel.player.model.SortAndFilterSettings
import com.alnevel.player.model.SortBy
import com.alnevel.player.model.Theme
import com.alnevel.player.model.UploadFileId
import com.alnevel.player.navigation.destinations.*
import com.alnevel.player.ui.widget.FilterMenuItem
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * invoke(...) builds a route string; reading it back against the destination's route pattern,
 * with each navArgument's own NavType, must give the same NavArgs from a Bundle and from a
 * SavedStateHandle.
 */
@RunWith(RobolectricTestRunner::class)
class DestinationsTest {

    /**
     * The suppression covers the cast of each argument's NavType to NavType<Any?> further down,
     * which lets parseValue and put be called with a plain value.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> assertRoundTrip(destination: TypedDestination<T>, args: T) {
        // The built route has the pattern's shape with values filled in; for example,
        // BrowseScreenDestination with default args gives "browse_screen?tab=GENRES".
        val route = destination.invoke(args).route
        val values = mutableMapOf<String, String>()
        // Both strings are split once, at the first "?", into path and query. A raw "?" inside a
        // value, such as the filter label below, would move that split, so the test also checks
        // that invoke escapes values.
        val pattern = destination.route.split("?", limit = 2)
        val actual = route.split("?", limit = 2)
        // Path segments are paired in order. A "{name}" segment stores the decoded value under
        // name, and a literal segment must match exactly. zip stops at the shorter list, so a
        // missing argument is caught by the key-set check below instead.
        pattern[0].split("/").zip(actual[0].split("/")).forEach { (p, v) ->
            if (p.startsWith("{")) values[p.trim('{', '}')] = Uri.decode(v) else assertEquals(p, v)
        }
        // Query pairs are split at the first "=" only, so a value keeps any later "=". A route
        // without a query adds nothing here.
        actual.getOrNull(1)?.split("&")?.forEach {
            val (key, value) = it.split("=", limit = 2)
            values[key] = Uri.decode(value)
        }
        // The names read from the route must be exactly the declared argument names. A nullable
        // argument passed as null must therefore still appear in the route.
        assertEquals(destination.arguments.map { it.name }.toSet(), values.keys)
        val bundle = Bundle()
        // Each string goes through its NavType's parseValue and then put, so both the route
        // encoding and the type's parsing take part in the round trip.
        destination.arguments.forEach {
            val type = it.argument.type as NavType<Any?>
            // getValue would throw on a missing name, but the key-set assertion above has already
            // ruled that out.
            type.put(bundle, it.name, type.parseValue(values.getValue(it.name)))
        }
        // NavArgs equality is by value, so every field, including a random UUID, must come back
        // equal.
        assertEquals(args, destination.argsFrom(bundle))
        @Suppress("DEPRECATION")
        val handle = SavedStateHandle(bundle.keySet().associateWith { bundle.get(it) })
        assertEquals(args, destination.argsFrom(handle))
    }

    /**
     * The label holds "/" and "?", which would split the path or query wrongly unless invoke
     * escapes them.
     */
    private val filter = SearchFilter(FilterType.GENRE, "hip-hop", "Hip Hop / Rap?")
    /**
     * The uri carries its own "?" and "&", which must survive inside a single query value.
     */
    private val uri = Uri.parse("content://media/external/video/media/42?x=1&y=2")

    @Test
    fun routesRoundTripTheirArguments() {
        assertRoundTrip(AddSimpleChannelScreenDestination, AddSimpleChannelScreenDestination.NavArgs(Platform.TIKTOK))
        assertRoundTrip(ArtistScreenDestination, ArtistScreenDestination.NavArgs(Creative.Slug("lumo")))
        assertRoundTrip(ArtistTracksScreenDestination, ArtistTracksScreenDestination.NavArgs(Creative.Slug("lumo")))
        assertRoundTrip(BlendScreenDestination, BlendScreenDestination.NavArgs(Blend.Slug("chill-mix")))
        assertRoundTrip(BrowseScreenDestination, BrowseScreenDestination.NavArgs(BrowseTab.SOUND_EFFECTS))
        assertRoundTrip(CuratedPlaylistScreenDestination, CuratedPlaylistScreenDestination.NavArgs(CuratedPlaylistSlug("staff-picks")))
        // The settings nest the filter once alone and once in a list, next to two sort values, so
        // structured arguments are round-tripped as well.
        val settings = SortAndFilterSettings(SearchMode.MUSIC, filter, listOf(filter), SortBy.LATEST, listOf(SortBy.LATEST, SortBy.POPULARITY))
        assertRoundTrip(FilterScreenDestination, FilterScreenDestination.NavArgs(settings, FilterMenuItem.GENRES))
        // The nullable menu-item argument is passed as null.
        assertRoundTrip(FilterScreenDestination, FilterScreenDestination.NavArgs(settings, null))
        assertRoundTrip(FilteredMusicListScreenDestination, FilteredMusicListScreenDestination.NavArgs(filter))
        assertRoundTrip(FilteredSFXListScreenDestination, FilteredSFXListScreenDestination.NavArgs(filter))
        assertRoundTrip(FrameSelectScreenDestination, FrameSelectScreenDestination.NavArgs(uri, 1500L, UUID.randomUUID()))
        assertRoundTrip(IntroScreenDestination, IntroScreenDestination.NavArgs(2))
        assertRoundTrip(LegacySearchScreenDestination, LegacySearchScreenDestination.NavArgs(Tab.SFX))
        assertRoundTrip(PersonalizeSetupScreenDestination, PersonalizeSetupScreenDestination.NavArgs(PersonalizeSetupViewModel.Step.PLATFORMS))
        assertRoundTrip(PlaylistScreenDestination, PlaylistScreenDestination.NavArgs(PlaylistId(7)))
        assertRoundTrip(ReleaseScreenDestination, ReleaseScreenDestination.NavArgs(Release.Slug("first-light")))
        assertRoundTrip(SafelistedMultipleChannelsScreenDestination, SafelistedMultipleChannelsScreenDestination.NavArgs(Platform.YOUTUBE))
        assertRoundTrip(SearchScreenDestination, SearchScreenDestination.NavArgs(Tab.MUSIC))
        // The upload id holds "/" and "+", and the path holds "/" and a space; each must come back
        // unchanged after Uri.decode.
        assertRoundTrip(
            SoundmatchResultsScreenDestination,
            SoundmatchResultsScreenDestination.NavArgs(uri, 61_000L, UUID.randomUUID(), UploadFileId("f/1+2"), "/cache/thumb 1.jpg"),
        )
        assertRoundTrip(ThemeScreenDestination, ThemeScreenDestination.NavArgs(Theme.Slug("summer")))
    }

    @Test
    fun defaultsFillTheRoute() {
        // Invoking with no arguments writes each default into the query: tab=GENRES, initialPage=0
        // and currentStep=MUSIC.
        assertEquals("browse_screen?tab=GENRES", BrowseScreenDestination().route)
        assertEquals("intro_screen?initialPage=0", IntroScreenDestination().route)
        assertEquals("personalize_setup_screen?currentStep=MUSIC", PersonalizeSetupScreenDestination().route)
    }
}
