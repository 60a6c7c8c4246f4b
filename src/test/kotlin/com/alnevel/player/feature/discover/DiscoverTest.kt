/*
 * Drives the Discover screen of MainActivity under Robolectric against the shared stub server. It
 * checks which sections appear for the seed account, how per-section and whole-screen failures,
 * offline mode and retries behave, and where each item, shortcut and "see all" link leads. Lookups
 * go through the screen's one vertical list, which is scrolled until a node is composed and on
 * screen. Failures are staged by setting the server's failPaths before launch and clearing them
 * before a retry. Tests that change the seed account restore it in finally, because the server and
 * its store outlive each test.
 */
package com.alnevel.player.feature.discover

import android.content.Intent
import android.net.ConnectivityManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import com.alnevel.player.R
import com.alnevel.player.app.AppTest
import com.alnevel.player.app.MainActivity
import com.alnevel.player.app.TestHost
import com.alnevel.player.app.TestHost.waitForText
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The Discover home (jobs C1–C8) against the stub server's seed data. */
class DiscoverTest : AppTest() {
    /**
     * One server instance serves every test in the run, so its failPaths and store changes stay in
     * place until a test resets them.
     */
    private val server = TestHost.server
    /**
     * A getter, so each use reads the first account in the store at that moment rather than a copy
     * taken at construction.
     */
    private val account get() = server.store.accounts.first()
    private fun text(id: Int) = TestHost.text(id)
    /**
     * Every request path the Discover screen loads, eleven in all. One test fails the first six of
     * them, and the offline test fails all of them.
     */
    private val discoverPaths = listOf(
        "/v1/view/discover/hero", "/v1/track-blends/recommended", "/v1/tracks/recommended", "/v1/genres/recommended",
        "/v1/genres", "/v1/moods", "/v1/themes", "/v1/sfx-categories", "/v1/curated-playlists-sections/recommended",
        "/v1/tracks/search", "/v1/account/acct-0001/tracks/recommended-by-channels",
    )

    /**
     * A lazy list exposes scroll-to-index, and only the vertical one also defines a vertical
     * scroll range. This matcher therefore picks the screen's list over the horizontal rails
     * inside it.
     */
    private val isList = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
    /**
     * Queried again on every call so that it follows recomposition and the screen currently shown.
     * If several lists match, the first in tree order is used.
     */
    private fun list() = compose.onAllNodes(isList).onFirst()
    /**
     * Substring matching lets a header whose text is built from a title plus a name be reached by
     * either part. It throws if no node in the list ever matches.
     */
    private fun scrollTo(text: String) = list().performScrollToNode(hasText(text, substring = true))
    /**
     * Waits up to 15 seconds until no node shows the text. The tests use this as the sign that
     * navigation has left the current screen.
     */
    private fun gone(text: String) = compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
    /**
     * Goes through the activity's own back dispatcher, the same path the system back button takes.
     */
    private fun back(scenario: ActivityScenario<MainActivity>) = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
    /**
     * The node matching [matcher] that lies closest (vertically) to the header showing [text], one on its row or below
     * it first (the section above may show the same text), scrolled into the screen's list: the rails share one
     * parent. Positions are taken unclipped, as a rail's item below the list's edge has no visible bounds, and
     * performScrollTo would move only the rail, its closest scrolling parent.
     */
    private fun nearest(matcher: SemanticsMatcher, text: String): SemanticsNodeInteraction {
        // The node's vertical centre in root coordinates. Unclipped positions are used, so this
        // also works for nodes outside the viewport.
        fun SemanticsNode.middle() = positionInRoot.y + size.height / 2f
        val header = compose.onNodeWithText(text).fetchSemanticsNode()
        // The Boolean key sorts false before true, so any node whose middle is at or below the
        // header's top beats every node above it. Distance to the header's middle breaks ties.
        // Example: header top 500 and middle 520, A in the middle at 480 (above, distance 40), B
        // at 700 (below, distance 180): B wins. minWith throws when nothing matches.
        val node = compose.onAllNodes(matcher).fetchSemanticsNodes().minWith(compareBy(
            { it.middle() < header.positionInRoot.y }, { abs(it.middle() - header.middle()) }))
        // How far the node's bottom reaches past the list's visible bottom. Example: node bottom
        // 1900 and list bottom 1800 give 100, so the list is scrolled by 100.
        val below = node.positionInRoot.y + node.size.height - list().fetchSemanticsNode().boundsInRoot.bottom
        // ScrollBy is sent to the outer list itself, so the screen moves rather than the rail.
        if (below > 0) list().performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, below) }
        // Matching on the semantics id pins this exact node, since a text matcher could also hit a
        // duplicate elsewhere on screen.
        return compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id })
    }

    /** Waits until the screen's list holds [text] and scrolls it into view. */
    private fun find(text: String) = compose.waitUntil(15_000) { runCatching { list().performScrollToNode(hasText(text)) }.isSuccess }

    /** A node whose own text is [text] (titles keep a trailing line break for their line count). */
    private fun titled(text: String) = SemanticsMatcher("titled $text") { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.trim() == text } == true
    }

    /**
     * The blends header is used as the sign that Discover has loaded.
     */
    private fun loaded() = compose.waitForText(text(R.string.screen_discover_blends_title))

    /** Clicks [item] below the Discover header [marker], waits until Discover is left and [shows] appears, and goes back. */
    private fun open(scenario: ActivityScenario<MainActivity>, marker: String, item: String, shows: String) {
        // The header is reached first so the rail under it is composed before its item is searched
        // for.
        scrollTo(marker)
        list().performScrollToNode(titled(item))
        // A track row can carry the same text (its category), so the item is the match nearest the header.
        nearest(titled(item), marker).performScrollTo().performClick()
        // The header disappearing shows that the click navigated away, before the destination is
        // awaited.
        gone(marker)
        // Here list() resolves to the destination screen's list, and find waits there for the
        // expected content.
        find(shows)
        back(scenario)
        // Waiting for the header again leaves Discover in place for the next open call in the same
        // test.
        find(marker)
    }

    @Test
    fun showsEachSectionFromTheStubsData() {
        TestHost.launchSignedIn(compose).use {
            loaded()
            // Each scrollTo throws if its text is never found, which fails the test. Reaching all
            // of them in turn proves every section rendered.
            for (shown in listOf(
                "Wanderlust", "Calm Acoustic", text(R.string.screen_discover_more_of_what_you_like_title), "Low Tide",
                text(R.string.screen_discover_recommended_genres_title), "Ambient", "Trail Walker", "Quiet Woods",
                text(R.string.screen_discover_popular_moods_title), "Calm", text(R.string.screen_discover_top_sound_effects), "Forest Birds",
                text(R.string.screen_discover_popular_sound_effects_title), "Foley", text(R.string.screen_discover_shortcuts_liked_sounds),
            )) scrollTo(shown)
            // The user has a channel safelisted, recommended genres and curated rails: no CTA, no featured genres or themes.
            for (hidden in listOf(R.string.screen_discover_safelisting_cta_header, R.string.screen_discover_popular_genres_title, R.string.screen_discover_popular_themes_title)) {
                // A failed scroll means no node in the list carries the text, so the section is
                // absent.
                assertTrue(runCatching { scrollTo(text(hidden)) }.isFailure)
            }
        }
    }

    @Test
    fun aFailedSectionShowsRetryInItsPlaceAndTheFeaturedRailsStandIn() {
        // Fails the blends, recommended genres and curated sections. The featured genres and
        // themes rails are then expected in place of the missing recommendations.
        server.failPaths = setOf("/v1/track-blends/recommended", "/v1/genres/recommended", "/v1/curated-playlists-sections/recommended")
        TestHost.launchSignedIn(compose).use {
            compose.waitForText(text(R.string.general_content_load_error))
            scrollTo(text(R.string.screen_discover_popular_genres_title))
            scrollTo(text(R.string.screen_discover_popular_themes_title))
            // A theme from the featured themes rail.
            scrollTo("Travel")
            // Returns to the top so the first retry button in tree order is the one clicked.
            list().performScrollToIndex(0)
            // Cleared before the click so that the retried request succeeds.
            server.failPaths = emptySet()
            compose.onAllNodesWithText(text(R.string.general_content_load_retry)).onFirst().performScrollTo().performClick()
            // A blends title appearing shows that the retry reloaded that section.
            compose.waitUntil(15_000) { compose.onAllNodes(titled("Calm Acoustic")).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun mostSectionsFailingShowsTheErrorAndRetryLoadsDiscover() {
        // With these six paths failing, the whole screen shows the error instead of per-section
        // retries, so no blends header exists.
        server.failPaths = discoverPaths.take(6).toSet()
        TestHost.launchSignedIn(compose).use {
            compose.waitForText(text(R.string.general_content_load_error))
            compose.onNodeWithText(text(R.string.screen_discover_blends_title)).assertDoesNotExist()
            server.failPaths = emptySet()
            // onNodeWithText requires exactly one retry node here: a single whole-screen retry.
            compose.onNodeWithText(text(R.string.general_content_load_retry)).performClick()
            loaded()
        }
    }

    @Test
    fun offlineShowsTheNoticeAndReconnectingReloads() {
        // Robolectric's shadow of ConnectivityManager, used to switch the default network off and
        // on.
        val connectivity = shadowOf(TestHost.app.getSystemService(ConnectivityManager::class.java))
        server.failPaths = discoverPaths.toSet()
        server.failOffline = true
        // Set before launch, so Discover starts with no active network.
        connectivity.setDefaultNetworkActive(false)
        // Launched and signed in by hand rather than through launchSignedIn, keeping the offline
        // setup above in place.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { TestHost.signIn(it) }
            compose.waitForText(text(R.string.general_offline_notice_header))
            server.failPaths = emptySet()
            // No retry is clicked: bringing the network back must by itself reload Discover.
            connectivity.setDefaultNetworkActive(true)
            loaded()
        }
    }

    @Test
    fun playingAHeroItemHandsItsPlaylistToThePlayer() {
        TestHost.launchSignedIn(compose).use {
            loaded()
            // Checked first so that the later appearance of this track can only come from playback
            // starting.
            compose.onNodeWithText("Open Road").assertDoesNotExist()
            // The second hero card is the featured curated playlist Wanderlust, whose first track is Open Road.
            compose.onAllNodesWithContentDescription(text(R.string.player_play_alt))[1].performScrollTo().performClick()
            compose.waitForText("Open Road")
        }
    }

    @Test
    fun opensEachKindOfDiscoverItem() {
        // Without curated sections, the featured themes rail is shown, so a theme item can be
        // opened.
        server.failPaths = setOf("/v1/curated-playlists-sections/recommended")
        TestHost.launchSignedIn(compose).use { scenario ->
            loaded()
            val blends = text(R.string.screen_discover_blends_title)
            open(scenario, blends, "Wanderlust", "Open Road")
            open(scenario, blends, "Street Choir and more", "Street Choir")
            open(scenario, blends, "Calm Acoustic", "Paper Boats")
            open(scenario, text(R.string.screen_discover_recommended_genres_title), "Ambient", "Paper Boats")
            open(scenario, text(R.string.screen_discover_popular_themes_title), "Travel", "Wanderlust")
            open(scenario, text(R.string.screen_discover_popular_moods_title), "Calm", "Paper Boats")
            open(scenario, text(R.string.screen_discover_popular_sound_effects_title), "Foley", "Door Slam")
        }
    }

    @Test
    fun opensARecommendedCuratedPlaylist() {
        TestHost.launchSignedIn(compose).use { scenario ->
            loaded()
            // A curated section header.
            open(scenario, "Nature", "Quiet Woods", "Low Tide")
        }
    }

    @Test
    fun shortcutsOpenTheirLists() {
        TestHost.launchSignedIn(compose).use { scenario ->
            loaded()
            val shortcuts = text(R.string.screen_discover_shortcuts_title)
            open(scenario, shortcuts, text(R.string.screen_discover_shortcuts_staff_picks), "Voltage")
            open(scenario, shortcuts, text(R.string.screen_discover_shortcuts_now_trending), "Street Choir")
            open(scenario, shortcuts, text(R.string.screen_discover_shortcuts_latest_tracks), "Street Choir")
            open(scenario, shortcuts, text(R.string.screen_discover_shortcuts_liked_sounds), "Paper Boats")
        }
    }

    @Test
    fun showAllOpensTheFullLists() {
        // Same as above: the featured themes rail only shows when curated sections fail.
        server.failPaths = setOf("/v1/curated-playlists-sections/recommended")
        TestHost.launchSignedIn(compose).use { scenario ->
            loaded()
            for ((header, all) in listOf(
                R.string.screen_discover_recommended_genres_title to R.string.screen_all_genres_title,
                R.string.screen_discover_popular_themes_title to R.string.screen_all_themes_title,
                R.string.screen_discover_popular_moods_title to R.string.screen_all_moods_title,
                R.string.screen_discover_popular_sound_effects_title to R.string.screen_all_sfx_title,
            )) {
                scrollTo(text(header))
                // Several "see all" links share one text. nearest picks the one on or below this
                // header.
                nearest(hasText(text(R.string.common_see_all)), text(header)).performScrollTo().performClick()
                gone(text(header))
                compose.waitForText(text(all))
                back(scenario)
                // Restores Discover before the next header in the loop.
                find(text(header))
            }
        }
    }

    @Test
    fun aNewUserSeesTheSafelistingCtaAndNoLikedSoundsShortcutAndFollowsIt() {
        // Copies are taken before clearing, so the finally block can put back the seed data that
        // later tests rely on.
        val channels = account.channels.toList()
        val likes = account.liked.entries.toList()
        account.channels.clear()
        account.liked.entries.clear()
        try {
            TestHost.launchSignedIn(compose).use { scenario ->
                loaded()
                scrollTo(text(R.string.screen_discover_shortcuts_title))
                // With no liked entries, the liked-sounds shortcut is not offered.
                compose.onNodeWithText(text(R.string.screen_discover_shortcuts_liked_sounds)).assertDoesNotExist()
                scrollTo(text(R.string.screen_discover_safelisting_cta_header))
                compose.onNodeWithText(text(R.string.screen_discover_safelisting_cta_button)).performScrollTo().performClick()
                gone(text(R.string.screen_discover_safelisting_cta_header))
                compose.waitForText(text(R.string.screen_safelisted_platforms_empty_header))
                back(scenario)
                find(text(R.string.screen_discover_shortcuts_title))
                // After the call to action is followed and the user comes back, the call to action
                // is no longer shown.
                assertTrue(runCatching { scrollTo(text(R.string.screen_discover_safelisting_cta_header)) }.isFailure)
            }
        } finally {
            account.channels += channels
            account.liked.entries += likes
        }
    }

    @Test
    fun dismissingTheSafelistingCtaHidesIt() {
        val channels = account.channels.toList()
        account.channels.clear()
        try {
            TestHost.launchSignedIn(compose).use {
                loaded()
                val header = text(R.string.screen_discover_safelisting_cta_header)
                scrollTo(header)
                // A clickable node with no text, inside the screen's list and closest to the
                // call-to-action header: its icon-only dismiss control.
                nearest(hasClickAction() and !SemanticsMatcher.keyIsDefined(SemanticsProperties.Text) and hasAnyAncestor(isList), header).performScrollTo().performClick()
                gone(header)
            }
        } finally {
            account.channels += channels
        }
    }

    @Test
    fun aRecommendedChannelOpensInTheBrowser() {
        TestHost.launchSignedIn(compose).use {
            loaded()
            // The header text is the section title followed by a channel name, so scrollTo finds
            // it by substring.
            val header = "${text(R.string.screen_discover_channel_recommendations_title)} Trail Walker"
            scrollTo(header)
            compose.onNodeWithText(header).performScrollTo().performClick()
            // Robolectric records activities started from the application. The next one recorded
            // is the browser intent for the channel.
            val intent = shadowOf(TestHost.app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("https://www.youtube.com/channel/UC-trailwalker", intent.dataString)
        }
    }

    @Test
    fun latestTracksListsTheNewestMusicAndPlaysAll() {
        TestHost.launchSignedIn(compose).use {
            loaded()
            scrollTo(text(R.string.screen_discover_shortcuts_title))
            scrollTo(text(R.string.screen_discover_shortcuts_latest_tracks))
            // onFirst, because the shortcut's label may also match other nodes, such as the
            // destination's title.
            compose.onAllNodesWithText(text(R.string.screen_discover_shortcuts_latest_tracks)).onFirst().performScrollTo().performClick()
            gone(text(R.string.screen_discover_shortcuts_title))
            find("Night Bus")
            // Back to the top, so the first tracks and the play-all button are in view.
            list().performScrollToIndex(0)
            // The newest tracks come first; play all hands the first of them to the player.
            compose.onAllNodesWithText("Street Choir").assertCountEquals(1)
            compose.onNodeWithContentDescription(text(R.string.player_play_alt)).performClick()
            compose.waitUntil(15_000) { compose.onAllNodesWithText("Street Choir").fetchSemanticsNodes().size == 2 }
        }
    }
}
