/*
 * Tests the artist, artist tracks and release pages, with every test reaching the artist through
 * openArtist from a track's menu on Discover. A tall 1200dp screen qualifier lets more of each
 * list lay out at once. The helpers work on the first vertical lazy list on screen: find keeps
 * scrolling it to a node containing the text until that succeeds, dumping the semantics tree and
 * rethrowing if it never does, and gone waits until a text has no nodes. Tests that change the
 * shared server, whether a release's date or the failing paths, set it up before launch or before
 * the tap they aim at, and the date is restored in a finally block.
 */
package com.alnevel.player.feature.artist

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.printToString
import androidx.compose.ui.text.AnnotatedString
import com.alnevel.player.R
import com.alnevel.player.app.AppTest
import com.alnevel.player.app.TestHost
import com.alnevel.player.app.TestHost.dismissNewFeatureDialog
import com.alnevel.player.app.TestHost.playFromHeader
import com.alnevel.player.app.TestHost.waitFor
import com.alnevel.player.app.TestHost.waitForText
import coil.imageLoader
import java.time.Duration
import java.time.Instant
import kotlin.math.abs
import org.junit.Test
import org.robolectric.annotation.Config

/** The artist, artist tracks and release pages (jobs F1–F3), reached from a track's menu on Discover. */
@Config(qualifiers = "w360dp-h1200dp")
class ArtistTest : AppTest() {
    private fun text(id: Int, vararg args: Any) = TestHost.text(id, *args)
    /**
     * A scroll-to-index action together with a vertical axis range picks out vertical lazy lists
     * and leaves out horizontal rows and plain scrolling columns.
     */
    private val isList = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
    private fun list() = compose.onAllNodes(isList).onFirst()

    private fun waitFor(condition: () -> Boolean) = compose.waitFor(condition)

    /** Waits until the screen's list holds [text] (cover items pad their titles with line breaks) and scrolls it into view. */
    private fun find(text: String) = runCatching {
        // performScrollToNode throws while no item matches yet; runCatching turns that into false
        // so waitFor retries until the list has loaded.
        waitFor { runCatching { list().performScrollToNode(hasText(text, substring = true)) }.isSuccess }
    }.onFailure { println("TREE>>>\n" + compose.onRoot().printToString(100)); throw it }

    private fun gone(text: String) = waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
    /**
     * Matches by substring and taps the first match, after scrolling it into view.
     */
    private fun tap(text: String) = compose.onAllNodesWithText(text, substring = true).onFirst().performScrollTo().performClick()

    /** Opens Lina Harbor's page from Discover: the menu of her track Low Tide ("More of what you like") links to her. */
    private fun openArtist() {
        compose.waitForText(text(R.string.screen_discover_blends_title))
        find("Low Tide")
        compose.dismissNewFeatureDialog()
        // Several "more" buttons are on screen, so the one whose vertical centre is nearest to Low
        // Tide's row centre is taken. For example, with Low Tide centred at y 500 and menus at
        // 300, 510 and 700, the button at 510 (index 1) is tapped.
        val y = compose.onNodeWithText("Low Tide").fetchSemanticsNode().boundsInRoot.center.y
        val menus = compose.onAllNodes(hasContentDescription(text(R.string.general_more_alt)))
        menus[menus.fetchSemanticsNodes().withIndex().minBy { abs(it.value.boundsInRoot.center.y - y) }.index].performClick()
        val link = text(R.string.bottomsheet_track_view_artist_link, "Lina Harbor")
        waitFor { compose.onAllNodesWithText(link).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(link).performScrollTo().performClick()
        // Waiting for the link to disappear makes sure the sheet closed before the artist header
        // is looked for.
        gone(link)
        find(text(R.string.screen_artist_popular_header))
    }

    @Test
    fun artistPageShowsBioTracksReleasesAppearsOnAndTagsOpenTheFilteredList() {
        TestHost.launchSignedIn(compose).use { scenario ->
            openArtist()
            compose.playFromHeader(scenario, "Paper Boats")
            for (shown in listOf("Lina Harbor", "Paper Boats", text(R.string.screen_artist_tags_title), "Tidal Lines", "Quiet Woods",
                text(R.string.screen_artist_about_headline, "Lina Harbor"), "Slow, warm ambient pieces.")) find(shown)
            // Matches a node whose Text is exactly the single string "Acoustic", unlike the
            // substring matching of find and tap. The tag leaves the artist page, since its tags
            // title goes, and opens a list that holds Open Road.
            compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Text, listOf(AnnotatedString("Acoustic")))).performScrollTo().performClick()
            gone(text(R.string.screen_artist_tags_title))
            find("Open Road")
        }
    }

    @Test
    fun aReleaseOfTheLast180DaysShowsAsNewAndOpensItsPage() {
        // The store's seeded date is kept so the finally block can put it back, because the store
        // is shared with later tests.
        val release = TestHost.server.store.releases.first { it.first.slug == "harbor-lights" }.first
        val seeded = release.date
        // Thirty days ago lies inside the 180 days in which a release counts as new, so the page
        // shows the upper-case "new" caption for the single.
        release.date = Instant.now().minus(Duration.ofDays(30)).toString()
        try {
            TestHost.launchSignedIn(compose).use {
                openArtist()
                val caption = text(R.string.screen_artist_new_release_type, text(R.string.general_release_single)).uppercase()
                find(caption)
                tap(caption)
                find(text(R.string.screen_release_header_subtitle, "Lina Harbor"))
            }
        } finally {
            release.date = seeded
        }
    }

    @Test
    fun artistPhotoAndCoverArtLoadFromTheServer() {
        TestHost.launchSignedIn(compose).use {
            openArtist()
            find("Tidal Lines")
            // Coil's memory cache is read here; its keys' strings are the image request URLs, and
            // the wait ends once both the artist photo endpoint and a cover from the CDN path are
            // cached.
            val cache = TestHost.app.imageLoader.memoryCache!!
            waitFor {
                val loaded = cache.keys.map { it.key }
                loaded.any { it.endsWith("/v1/artists/lina-harbor/photo") } && loaded.any { "/cdn/images/" in it }
            }
        }
    }

    @Test
    fun allTracksByAnArtistListsHerTracksAndRefreshableSimilarTracks() {
        TestHost.launchSignedIn(compose).use {
            openArtist()
            find(text(R.string.screen_artist_all_tracks))
            tap(text(R.string.screen_artist_all_tracks))
            find(text(R.string.screen_artist_tracks_subtitle, "Lina Harbor"))
            find("Harbor Lights")
            find(text(R.string.screen_artist_similar_tracks))
            find("Open Road")
            find(text(R.string.screen_artist_refresh_similar_tracks))
            tap(text(R.string.screen_artist_refresh_similar_tracks))
            // Refreshing replaces the similar tracks, so Open Road must disappear from the list.
            gone("Open Road")
        }
    }

    @Test
    fun releasePageShowsItsTracksMoreFromAppearsOnAndLinksToTheArtist() {
        TestHost.launchSignedIn(compose).use { scenario ->
            openArtist()
            find("Tidal Lines")
            tap("Tidal Lines")
            gone(text(R.string.screen_artist_popular_header))
            compose.playFromHeader(scenario, "Low Tide")
            for (shown in listOf("Drift", "Harbor Lights", text(R.string.screen_release_appears_on), "Quiet Woods")) find(shown)
            // Scrolling the list back to index 0 brings the header and its artist link back into
            // the composition before it is tapped.
            list().performScrollToIndex(0)
            tap(text(R.string.screen_release_header_subtitle, "Lina Harbor"))
            find(text(R.string.screen_artist_popular_header))
        }
    }

    @Test
    fun aFailedReleaseFetchShowsAnErrorWhoseRetryLoadsThePage() {
        TestHost.launchSignedIn(compose).use {
            openArtist()
            find("Tidal Lines")
            // Set after the artist page has loaded, so only the release request fails; clearing it
            // before retrying lets the reload succeed.
            TestHost.server.failPaths = setOf("/v1/releases/tidal-lines")
            tap("Tidal Lines")
            compose.waitForText(text(R.string.general_content_load_error))
            TestHost.server.failPaths = emptySet()
            compose.onNodeWithText(text(R.string.general_content_load_retry)).performClick()
            find("Drift")
        }
    }

    @Test
    fun failedReleasesAndPlaylistsLeaveTheArtistPageWithItsTracksAndAllTracksEntry() {
        // Set before launch, so both of the artist's secondary requests fail from the start while
        // its track requests still succeed.
        TestHost.server.failPaths = setOf("/v1/artists/lina-harbor/releases", "/v1/artists/lina-harbor/appears-on-curated-playlists")
        TestHost.launchSignedIn(compose).use {
            openArtist()
            find("Paper Boats")
            find(text(R.string.screen_artist_all_tracks))
            compose.onNodeWithText("Tidal Lines").assertDoesNotExist()
            compose.onNodeWithText(text(R.string.screen_artist_appears_on)).assertDoesNotExist()
        }
    }
}
