package com.alnevel.player.player

import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.util.Base64
import android.view.KeyEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import com.alnevel.player.R
import com.alnevel.player.app.AppTest
import com.alnevel.player.app.MainActivity
import com.alnevel.player.app.TestHost
import com.alnevel.player.app.TestHost.waitForText
import com.alnevel.player.analytics.trackingName
import com.alnevel.player.auth.RCEndSession
import com.alnevel.player.player.commands.MediaCommand
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Playback through BindingAudioPlayer → MusicService → ExoAudioPlayer on the stub CDN's audio. */
class PlaybackTest : AppTest() {

    private val app get() = TestHost.app


    private fun text(id: Int, vararg args: Any) = TestHost.text(id, *args)

    private fun ActivityScenario<MainActivity>.state(): PlayerState {
        var s: PlayerState = PlayerState.Initial
        onActivity { s = it.bindingAudioPlayer.playerState.value }
        return s
    }

    private fun ActivityScenario<MainActivity>.progress(): ProgressState {
        var s: ProgressState = ProgressState.Unknown
        onActivity { s = it.bindingAudioPlayer.progressState.value }
        return s
    }

    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(20_000, condition)

    private fun hasNode(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** Opens the Wanderlust playlist (Open Road, Marching Home, Paper Boats, Harbor Lights) and taps [title]. */
    private fun ActivityScenario<MainActivity>.playFromWanderlust(title: String = "Open Road") {
        compose.onNodeWithText("Wanderlust", substring = true).performClick()
        waitUntil { compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(title, substring = true))
        compose.onAllNodesWithText(title, substring = true).onFirst().performClick()
        waitUntil { (progress().progressMillis ?: 0) > 0 }
    }

    private fun ActivityScenario<MainActivity>.current() = state().currentTrack?.title

    /** Self-describing events that the stub collector received, as their JSON text. */
    private fun events(schema: String) = TestHost.server.analyticsEvents.mapNotNull { e ->
        val json = e["ue_pr"]?.toString() ?: e["ue_px"]?.toString()?.trim('"')?.let { String(Base64.decode(it, Base64.URL_SAFE)) }
        json?.takeIf { "/$schema/" in it }?.let { it + (e["co"] ?: e["cx"]?.toString()?.trim('"')?.let { c -> String(Base64.decode(c, Base64.URL_SAFE)) }) }
    }

    private fun send(action: String) {
        TestHost.musicService.onStartCommand(Intent(app, MusicService::class.java).setAction(action), 0, 1)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun playsATrackFromAListInTheMiniPlayer() {
        TestHost.launchSignedIn(compose).use { scenario ->
            scenario.playFromWanderlust()
            assertEquals("playlist_wanderlust", (scenario.state() as PlayerState.Active).queue.context.trackingName)
            compose.onNodeWithTag("MiniPlayer").assertExists()
            // Play/pause, next and like from the mini player.
            val play = hasContentDescription(text(R.string.player_play_alt)) and hasAnyAncestor(hasTestTag("MiniPlayer"))
            compose.onNode(play).performClick()
            waitUntil { !scenario.state().isPlaying }
            val before = scenario.state().currentTrackIndex!!
            compose.onNode(hasContentDescription(text(R.string.player_next)) and hasAnyAncestor(hasTestTag("MiniPlayer"))).performClick()
            waitUntil { scenario.state().isPlaying && scenario.state().currentTrackIndex == before + 1 }
            val title = scenario.current()!!
            waitUntil { hasNode(title) }
            compose.onNode(play).performClick()
            waitUntil { !scenario.state().isPlaying }
            val trackId = scenario.state().currentTrack!!.id.value
            compose.onNode(hasContentDescription(text(R.string.general_toggle_like_alt)) and hasAnyAncestor(hasTestTag("MiniPlayer"))).performClick()
            waitUntil { TestHost.server.store.accounts[0].liked.entries.any { it.trackId == trackId } }
        }
    }
}
