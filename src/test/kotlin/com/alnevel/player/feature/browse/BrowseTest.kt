/*
 * Tests the Browse tab, its catalogue lists, and the "See all" lists that Discover opens, on a
 * phone-sized screen qualifier. Small helpers wrap TestHost: see waits until a text has at least
 * one node, click delegates to TestHost's click, and seeAll finds the "See all" button on the same
 * row as a Discover section title. Several tests set the server's failPaths or add tracks to its
 * store, then restore them so the shared state is back to normal for later tests. The file also
 * defines pickVideo, a ComposeTestRule extension that answers the system video picker on the app's
 * behalf.
 */
package com.alnevel.player.feature.browse

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.alnevel.player.R
import com.alnevel.player.app.AppTest
import com.alnevel.player.app.MainActivity
import com.alnevel.player.app.TestHost
import com.alnevel.player.app.TestHost.click
import com.alnevel.player.app.TestHost.playFromHeader
import com.alnevel.player.app.TestHost.waitFor
import com.alnevel.player.stubserver.Track
import java.io.File
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import androidx.compose.ui.test.junit4.ComposeTestRule

/** The Browse tab and the catalogue pages it and Discover open. */
@Config(qualifiers = "w411dp-h891dp")
class BrowseTest : AppTest() {

    private fun text(id: Int, vararg args: Any) = TestHost.text(id, *args)

    private fun waitFor(condition: () -> Boolean) = compose.waitFor(condition)

    private fun see(label: String) = waitFor { compose.onAllNodesWithText(label).fetchSemanticsNodes().isNotEmpty() }

    private fun openBrowse() {
        compose.onNodeWithContentDescription(text(R.string.screen_browse_title)).performClick()
    }

    private fun click(label: String, tap: Boolean = true) = compose.click(label, tap)

    /** Scrolls Discover to the "See all" of the section titled [title] and taps it. */
    private fun seeAll(title: Int) {
        // The title is first brought up through click with tap = false, then its bounds are read.
        click(text(title), tap = false)
        val row = compose.onAllNodesWithText(text(title)).onFirst().fetchSemanticsNode().boundsInRoot
        val buttons = compose.onAllNodesWithText(text(R.string.common_see_all))
        // The button taken is the first whose bounds overlap the title's vertical span. A title
        // spanning 400 to 440 matches a button from 410 to 450 but not one from 900 to 940. If
        // none overlaps, indexOfFirst gives -1 and the next line fails.
        val index = buttons.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.bottom > row.top && it.boundsInRoot.top < row.bottom }
        buttons[index].performClick()
    }

    @Test
    fun browseTabsShowTheCatalogue() {
        TestHost.launchSignedIn(compose).use {
            openBrowse()
            see("Ambient")
            click(text(R.string.screen_browse_tab_moods))
            see("Calm")
            // Each tab change is tracked as a visit of Browse on that tab.
            waitFor { TestHost.server.analyticsEvents.any { "browse_moods" in it.toString() } }
            click(text(R.string.screen_browse_tab_themes))
            see("Travel")
            click(text(R.string.screen_browse_tab_sfx))
            see("Nature Sounds")
        }
    }

    @Test
    fun browseShowsAnErrorAndRetries() {
        // Set before launch, so Browse's first moods request fails and shows the error; clearing
        // it before retry lets the reload succeed.
        TestHost.server.failPaths = setOf("/v1/moods")
        TestHost.launchSignedIn(compose).use {
            openBrowse()
            see(text(R.string.general_content_load_error))
            TestHost.server.failPaths = emptySet()
            click(text(R.string.general_content_load_retry))
            see("Ambient")
        }
    }

    @Test
    fun soundmatchIconPicksAVideoAndOpensFrameSelection() {
        TestHost.launchSignedIn(compose).use { scenario ->
            openBrowse()
            see("Ambient")
            // The soundmatch icon is the button inside the search field. A picker closed without a video changes nothing.
            val icon = hasClickAction() and hasAnyAncestor(hasText(text(R.string.screen_browse_search_placeholder)))
            // The cancelled picker leaves the screen unchanged; the same icon is then used again
            // for a picker that returns a video.
            compose.pickVideo(scenario, closed = true) { compose.onNode(icon).performClick() }
            compose.waitForIdle()
            compose.onNodeWithText(text(R.string.screen_soundmatch_select_frame_headline)).assertDoesNotExist()
            compose.pickVideo(scenario) { compose.onNode(icon).performClick() }
            see(text(R.string.screen_soundmatch_select_frame_headline))
        }
    }

    @Test
    fun viewAllGenresOpensTheGenreMusicList() {
        TestHost.launchSignedIn(compose).use {
            seeAll(R.string.screen_discover_recommended_genres_title)
            see(text(R.string.screen_all_genres_title))
            click("Cinematic")
            see("Marching Home")
            see("Drift")
        }
    }

    @Test
    fun viewAllMoodsOpensTheMoodMusicList() {
        TestHost.launchSignedIn(compose).use {
            seeAll(R.string.screen_discover_popular_moods_title)
            see(text(R.string.screen_all_moods_title))
            click("Epic")
            see("Marching Home")
        }
    }

    @Test
    fun viewAllSoundEffectsOpensTheCategoryList() {
        TestHost.launchSignedIn(compose).use {
            seeAll(R.string.screen_discover_popular_sound_effects_title)
            see(text(R.string.screen_all_sfx_title))
            click("Vehicles")
            see("Car Pass By")
        }
    }

    @Test
    fun viewAllShowsAnErrorWhenTheGatewayFails() {
        TestHost.launchSignedIn(compose).use {
            // Discover's own moods load first; then the moods call fails.
            click(text(R.string.screen_discover_popular_moods_title), tap = false)
            // Set only after Discover's sections are on screen, so just the request made by the
            // "See all" list fails.
            TestHost.server.failPaths = setOf("/v1/moods")
            seeAll(R.string.screen_discover_popular_moods_title)
            see(text(R.string.screen_all_moods_title))
            see(text(R.string.general_content_load_error))
        }
    }

    @Test
    fun viewAllThemesOpensATheme() {
        // Without recommended playlists Discover offers the featured themes and their "See all".
        TestHost.server.failPaths = setOf("/v1/curated-playlists-sections/recommended")
        TestHost.launchSignedIn(compose).use {
            seeAll(R.string.screen_discover_popular_themes_title)
            see(text(R.string.screen_all_themes_title))
            click("Nature")
            see(text(R.string.screen_theme_subtitle, "Nature"))
            see("Quiet Woods")
        }
    }

    @Test
    fun genreOpensItsMusicList() {
        TestHost.launchSignedIn(compose).use {
            openBrowse()
            click("Ambient")
            click("Paper Boats", tap = false)
            compose.onNodeWithText(text(R.string.screen_filtered_tracks_subtitle_genre), ignoreCase = true).assertExists()
            click("Harbor Lights", tap = false)
        }
    }

    @Test
    fun genreListLoadsItsNextPageAndPlaysAll() {
        // 65 more acoustic tracks, the least played last: pages hold 60, so "Filler 1" comes with the second page.
        val store = TestHost.server.store
        // Fillers get ids 901 to 965 and plays 1 to 65, so Filler 1 has the fewest plays.
        val fillers = (1..65).map { Track(900 + it, "music", "Filler $it", "filler-$it", 60, "s3-3-full", genres = listOf("acoustic"), released = "2020-01-01T00:00:00Z", plays = it) }
        // The store is changed while synchronized on it, and the finally block removes the same
        // ids, so later tests see the seeded tracks only.
        synchronized(store) { fillers.forEach { store.tracks[it.id] = it } }
        try {
            TestHost.launchSignedIn(compose).use { scenario ->
                openBrowse()
                click("Acoustic")
                see("Open Road")
                compose.playFromHeader(scenario, "Open Road")
                // Reaching Filler 1 needs the list to fetch its second page as it scrolls.
                click("Filler 1", tap = false)
            }
        } finally {
            synchronized(store) { fillers.forEach { store.tracks.remove(it.id) } }
        }
    }

    @Test
    fun sfxCategoryListShowsItsSoundsAndPlaysAll() {
        TestHost.launchSignedIn(compose).use { scenario ->
            openBrowse()
            click(text(R.string.screen_browse_tab_sfx))
            click("Nature Sounds")
            see("Rain on Roof")
            see("Forest Birds")
            compose.playFromHeader(scenario, "Rain on Roof")
        }
    }

    @Test
    fun sortScreenReturnsTheChosenSortToTheList() {
        TestHost.launchSignedIn(compose).use {
            openBrowse()
            click("Ambient")
            see("Paper Boats")
            click(text(R.string.filterbar_option_sort))
            click(text(R.string.screen_filter_sort_date))
            // The results button's label is the plural form for 4 results, the number of tracks in
            // the list.
            click(TestHost.app.resources.getQuantityString(R.plurals.screen_filter_view_results_button, 4, 4))
            // The most played track led the list; the newest one leads it now.
            waitFor { runCatching { top("Harbor Lights") < top("Paper Boats") }.getOrDefault(false) }
        }
    }

    /**
     * Reads the y position of the text's first node; it throws while no node matches, which the
     * caller's runCatching treats as false.
     */
    private fun top(title: String) = compose.onAllNodesWithText(title).onFirst().fetchSemanticsNode().positionInRoot.y

    @Test
    fun themePageOpensACuratedPlaylistThatPlays() {
        TestHost.launchSignedIn(compose).use { scenario ->
            openBrowse()
            click(text(R.string.screen_browse_tab_themes))
            click("Travel")
            click("Wanderlust")
            see("Open Road")
            see("Marching Home")
            compose.playFromHeader(scenario, "Open Road")
        }
    }
}

/**
 * Taps [open] (the app's soundmatch button) until the app starts the system video picker (a dialog that pops up at that
 * moment takes a tap), then plays the picker's part: answers it with a small video file the test made, or as [closed]
 * without a choice.
 */
internal fun ComposeTestRule.pickVideo(
    scenario: ActivityScenario<MainActivity>, bytes: ByteArray = ByteArray(64), closed: Boolean = false, open: () -> Unit,
): Uri {
    // Writes the given bytes, 64 by default, to clip.webm in the cache directory and uses its file
    // URI as the chosen video.
    val video = Uri.fromFile(File(TestHost.app.cacheDir, "clip.webm").apply { writeBytes(bytes) })
    var picker: ShadowActivity.IntentForResult? = null
    // Every round taps again and idles; nextStartedActivityForResult pops one recorded request at
    // a time, and generateSequence stops at null, so requests skipped here are used up. The wait
    // ends true once a non-permission request is found, or fails after 15 s.
    waitUntil(15_000) {
        open()
        waitForIdle()
        scenario.onActivity { activity ->
            // The notification permission request that Browse may have started first is not the picker.
            picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .firstOrNull { it.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
        }
        picker != null
    }
    scenario.onActivity {
        // Closed answers the picker with RESULT_CANCELED and no data; otherwise it answers with
        // RESULT_OK and an intent whose data is the file URI.
        if (closed) shadowOf(it).receiveResult(picker!!.intent, Activity.RESULT_CANCELED, null)
        else shadowOf(it).receiveResult(picker!!.intent, Activity.RESULT_OK, Intent().setData(video))
    }
    // The URI is returned so callers can match it against what the app received.
    return video
}
