package com.alnevel.player.feature.search

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.test.platform.app.InstrumentationRegistry
import com.alnevel.player.R
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithText
import com.alnevel.player.app.AppTest
import com.alnevel.player.app.TestHost
import com.alnevel.player.app.TestHost.click
import com.alnevel.player.app.TestHost.dismissNewFeatureDialog
import com.alnevel.player.app.TestHost.waitFor
import com.alnevel.player.feature.browse.pickVideo
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** Search (legacy and new), its history, and Soundmatch from picking a video to the matching tracks. */
@Config(qualifiers = "w411dp-h891dp")
class SearchTest : AppTest() {

    private fun text(id: Int, vararg args: Any) = TestHost.text(id, *args)

    private fun click(label: String, tap: Boolean = true) = compose.click(label, tap)

    /** A track row of the results (it has its own menu button), not a suggestion of the same title. */
    private fun resultRow(title: String) = hasText(title) and hasAnyDescendant(hasContentDescription(text(R.string.player_more_options)))

    private fun waitFor(condition: () -> Boolean) = compose.waitFor(condition)

    private fun see(label: String) = waitFor { compose.onAllNodesWithText(label).fetchSemanticsNodes().isNotEmpty() }

    /** Taps "Select frame" once the video is loaded (its slider shows). */
    private fun selectFrame() {
        waitFor { compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isNotEmpty() }
        click(text(R.string.screen_soundmatch_select_frame_button).uppercase())
    }

    private fun seeResult(title: String) = waitFor { compose.onAllNodes(resultRow(title)).fetchSemanticsNodes().isNotEmpty() }

    private fun gone(label: String) = waitFor { compose.onAllNodesWithText(label).fetchSemanticsNodes().isEmpty() }

    private fun openSearchFromBrowse(tab: Int? = null) {
        compose.onNodeWithContentDescription(text(R.string.screen_browse_title)).performClick()
        see("Ambient")
        tab?.let { click(text(it)) }
        click(text(R.string.screen_browse_search_placeholder))
        waitFor { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun type(query: String) {
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput(query)
    }

    @Test
    fun legacySearchFromTheSfxTabFindsSoundEffects() {
        TestHost.launchSignedIn(compose).use {
            openSearchFromBrowse(R.string.screen_browse_tab_sfx)
            // Without dev mode the local Search setting is off: the legacy search opens, not the new one.
            compose.onNodeWithText(text(R.string.screen_search_placeholder_sfx)).assertDoesNotExist()
            type("rain")
            see("Rain on Roof")
            click(text(R.string.screen_search_tab_music))
            see(text(R.string.screen_search_no_results, "rain"))
            // The fetched results are reported to analytics with the query.
            waitFor { TestHost.server.analyticsEvents.any { "search_results_fetched" in it.toString() && "rain" in it.toString() } }
        }
    }

    @Test
    fun newSearchFindsSoundEffectsAndSavesNoHistoryForTypedQueries() {
        // A person's first tap puts the device in touch mode, where the tapped suggestion's clearing of the field's focus
        // leaves nothing focused; the test's taps skip the window's input stage that would set it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        // The staff user's dev mode turns the local Search setting on, and the signed-in users' flag is rolled out on.
        TestHost.launchSignedIn(compose, loginHint = "staff@player.test").use {
            openSearchFromBrowse(R.string.screen_browse_tab_sfx)
            see(text(R.string.screen_search_placeholder_sfx))
            type("rain")
            click("Rain on Roof")
            seeResult("Rain on Roof")
            type("")
            see(text(R.string.screen_search_tab_music))
            compose.onNodeWithText(text(R.string.screen_search_recent), ignoreCase = true).assertDoesNotExist()
        }
    }

    @Test
    fun floatingVideoPlayerGoesFullScreenShrinksAndIsDismissed() {
        TestHost.launchSignedIn(compose).use { scenario ->
            openSearchFromBrowse()
            val video = compose.pickVideo(scenario, webm()) { click(text(R.string.screen_browse_soundmatch_button_title)) }
            ShadowMediaMetadataRetriever.addFrame(video.toString(), 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888))
            selectFrame()
            see(text(R.string.screen_soundmatch_results_tracks_header))
            compose.dismissNewFeatureDialog()
            // The floating player: a tap shows its controls.
            val floating = SemanticsMatcher("the floating video player") {
                SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config &&
                    SemanticsProperties.ContentDescription !in it.config && it.boundsInRoot.height > 100
            }
            waitFor { compose.onAllNodes(floating).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(floating).performClick()
            tap(R.string.screen_videoplayer_fullscreen)
            // Full screen: the video starts muted.
            tap(R.string.screen_videoplayer_unmute)
            tap(R.string.screen_videoplayer_mute, tap = false)
            // Back shrinks it to the floating player, and its close button dismisses it.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor { compose.onAllNodesWithContentDescription(text(R.string.screen_videoplayer_mute)).fetchSemanticsNodes().isEmpty() }
            compose.onNode(floating).performClick()
            tap(R.string.screen_videoplayer_close)
            waitFor { compose.onAllNodes(floating).fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText(text(R.string.screen_soundmatch_results_tracks_header)).assertExists()
        }
    }

    private fun tap(description: Int, tap: Boolean = true) {
        waitFor { compose.onAllNodesWithContentDescription(text(description)).fetchSemanticsNodes().isNotEmpty() }
        if (tap) compose.onAllNodesWithContentDescription(text(description)).onFirst().performClick()
    }

    @Test
    fun searchShowsAnErrorWhenTheGatewayFails() {
        TestHost.server.failPaths = setOf("/v1/tracks/search")
        TestHost.launchSignedIn(compose).use {
            openSearchFromBrowse()
            type("tide")
            see(text(R.string.error_general_dialog_text))
        }
    }

    @Test
    fun searchHistoryIsSavedReusedAndRemoved() {
        TestHost.launchSignedIn(compose).use {
            openSearchFromBrowse()
            type("tide")
            // The typeahead suggestion runs the search and goes into the history.
            click("Low Tide")
            seeResult("Low Tide")
            // A new search screen reads it back from the history database.
            click(text(R.string.button_title_cancel))
            click(text(R.string.screen_browse_search_placeholder))
            see(text(R.string.screen_search_result_query_history))
            click("Low Tide")
            seeResult("Low Tide")
            type("")
            click("Low Tide", tap = false)
            compose.dismissNewFeatureDialog()
            compose.onNode(hasClickAction() and hasAnyAncestor(hasText("Low Tide"))).performClick()
            gone("Low Tide")
        }
    }

    @Test
    fun soundmatchFromSearchUploadsTheFrameAndShowsMatches() {
        TestHost.launchSignedIn(compose).use { scenario ->
            openSearchFromBrowse()
            val uploads = TestHost.server.store.uploads.size
            val video = compose.pickVideo(scenario, webm()) { click(text(R.string.screen_browse_soundmatch_button_title)) }
            ShadowMediaMetadataRetriever.addFrame(video.toString(), 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
            // Without an upload link the frame stays, with an error; the second try goes through.
            TestHost.server.failPaths = setOf("/v1/asset-upload-link")
            selectFrame()
            waitFor { compose.onAllNodesWithText(text(R.string.general_snackbar_unknown_error), substring = true).fetchSemanticsNodes().isNotEmpty() }
            TestHost.server.failPaths = emptySet()
            selectFrame()
            see(text(R.string.screen_soundmatch_results_tracks_header))
            // The frame reached the upload target, and the tracks the gateway matched to it are listed.
            assertNotNull(TestHost.server.store.uploads.values.drop(uploads).single().bytes)
            waitFor { TestHost.server.store.seed.tracks.any { compose.onAllNodesWithText(it.title).fetchSemanticsNodes().isNotEmpty() } }
        }
    }
}

/** A two-second WebM (Matroska) video of one 16x16 VP8 key frame, as a camera app would leave in the gallery. */
private fun webm(): ByteArray {
    fun el(id: Long, vararg body: ByteArray): ByteArray {
        val data = body.fold(ByteArray(0), ByteArray::plus)
        val idBytes = java.math.BigInteger.valueOf(id).toByteArray().dropWhile { it == 0.toByte() }.toByteArray()
        val size = ByteArray(8) { i -> (data.size.toLong() shr (8 * (7 - i))).toByte() }.also { it[0] = 1 }
        return idBytes + size + data
    }
    fun uint(v: Long) = java.math.BigInteger.valueOf(v).toByteArray().dropWhile { it == 0.toByte() }.ifEmpty { listOf(0.toByte()) }.toByteArray()
    return el(0x1A45DFA3, el(0x4282, "webm".toByteArray()), el(0x4287, uint(2)), el(0x4285, uint(2))) +
        el(0x18538067,
            el(0x1549A966, el(0x2AD7B1, uint(1_000_000)), el(0x4489, java.nio.ByteBuffer.allocate(8).putDouble(2000.0).array())),
            el(0x1654AE6B, el(0xAE, el(0xD7, uint(1)), el(0x73C5, uint(1)), el(0x83, uint(1)), el(0x86, "V_VP8".toByteArray()),
                el(0xE0, el(0xB0, uint(16)), el(0xBA, uint(16))))),
            el(0x1F43B675, el(0xE7, uint(0)), el(0xA3, byteArrayOf(0x81.toByte(), 0, 0, 0x80.toByte()) + ByteArray(32))),
        )
}
