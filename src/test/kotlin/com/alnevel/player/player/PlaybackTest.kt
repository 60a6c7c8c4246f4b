/*
 * End-to-end playback tests on a signed-in app backed by TestHost's stub server, most starting a
 * track from the Wanderlust playlist through the UI. The tests then drive the player through the
 * mini player, the full player, the notification, direct MusicService commands, headset
 * broadcasts, the crossfade setting and logout. Player and progress state are read from the
 * activity's bindingAudioPlayer, while likes and analytics are checked in the stub store and
 * collected events. waitUntil tolerates the rebrand promotion dialog by dismissing it and waiting
 * again. After the activity closes, idleUntil drives the main looper by hand.
 */
package com.alnevel.player.player

import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.view.KeyEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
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
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import com.alnevel.player.R
import com.alnevel.player.app.AppTest
import com.alnevel.player.app.MainActivity
import com.alnevel.player.app.TestHost
import com.alnevel.player.app.TestHost.dismissNewFeatureDialog
import com.alnevel.player.app.TestHost.waitForText
import com.alnevel.player.analytics.trackingName
import com.alnevel.player.auth.RCEndSession
import com.alnevel.player.player.commands.MediaCommand
import androidx.lifecycle.Lifecycle
import androidx.test.espresso.Espresso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.abs
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Playback through BindingAudioPlayer → MusicService → ExoAudioPlayer on the stub CDN's audio, on a phone-sized screen. */
@Config(qualifiers = "w360dp-h800dp")
class PlaybackTest : AppTest() {

    private val app get() = TestHost.app

    private fun text(id: Int, vararg args: Any) = TestHost.text(id, *args)

    /**
     * onActivity cannot return a value, so the state is captured on the main thread into a local
     * var. Initial only fills the var until the block runs.
     */
    private fun ActivityScenario<MainActivity>.state(): PlayerState {
        var s: PlayerState = PlayerState.Initial
        onActivity { s = it.bindingAudioPlayer.playerState.value }
        return s
    }

    /**
     * The captured progress may carry a null progressMillis, which callers treat as 0.
     */
    private fun ActivityScenario<MainActivity>.progress(): ProgressState {
        var s: ProgressState = ProgressState.Unknown
        onActivity { s = it.bindingAudioPlayer.progressState.value }
        return s
    }

    /**
     * The first wait, up to 20 s, ends when either the promo's button text appears or the
     * condition holds. If the condition still fails, the promo is dismissed and a second 20 s wait
     * runs on the condition alone; a timeout in either wait throws.
     */
    private fun waitUntil(condition: () -> Boolean) {
        compose.waitUntil(20_000) { hasNode(text(R.string.general_dialog_promote_feature_rebrand_cta)) || condition() }
        if (!condition()) dismissPromo().also { compose.waitUntil(20_000, condition) }
    }

    /**
     * fetchSemanticsNodes returns without asserting, so this works inside polling conditions.
     */
    private fun hasNode(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun launch() = TestHost.launchSignedIn(compose)

    private fun dismissPromo() = compose.dismissNewFeatureDialog()

    /**
     * The promo is dismissed before every click, so it cannot swallow the click.
     */
    private fun SemanticsNodeInteraction.tap() {
        dismissPromo()
        performClick()
    }

    /** Opens the Wanderlust playlist (Open Road, Marching Home, Paper Boats, Harbor Lights) and taps [title]. */
    private fun ActivityScenario<MainActivity>.playFromWanderlust(title: String = "Open Road") {
        waitUntil { hasNode("Wanderlust") }
        compose.onNodeWithText("Wanderlust", substring = true).tap()
        // The wait is for the playlist's scrollable list to exist.
        waitUntil { compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        dismissPromo()
        // The list is scrolled until a node containing the title is present, so the tap below has
        // a node to hit.
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(title, substring = true))
        // Playing here means progress past 0 with the mini player shown.
        val playing = { (progress().progressMillis ?: 0) > 0 && compose.onAllNodesWithTag("MiniPlayer").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(title, substring = true).onFirst().tap()
        // Now and then the first load doesn't start; a person taps again.
        runCatching { compose.waitUntil(15_000, playing) }.onFailure {
            compose.onAllNodesWithText(title, substring = true).onFirst().tap()
            compose.waitUntil(30_000, playing)
        }
        // Lets the UI settle before the caller looks at it.
        compose.waitForIdle()
    }

    private fun ActivityScenario<MainActivity>.current() = state().currentTrack?.title

    /** The events of [schema] that the stub's analytics collector received, as JSON text. */
    private fun events(schema: String, since: Int) =
        TestHost.server.analyticsEvents.drop(since).filter { "/$schema/" in it["schema"].toString() }.distinctBy { it["eventId"] }.map { it.toString() }

    /** The stub's store lives for the whole run, so a like is checked as a change of the track's liked state. */
    private fun liked(trackId: Int) = TestHost.server.store.accounts[0].liked.entries.any { it.trackId == trackId }

    private fun send(action: String) {
        // Calls onStartCommand on the running service directly, with flags 0 and start id 1, then
        // idles the main looper so the posted work runs.
        TestHost.musicService.onStartCommand(Intent(app, MusicService::class.java).setAction(action), 0, 1)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun playsATrackFromAListInTheMiniPlayer() {
        launch().use { scenario ->
            scenario.playFromWanderlust()
            // The cast fails unless the player is Active; the queue's context must carry
            // Wanderlust's tracking name.
            assertEquals("playlist_wanderlust", (scenario.state() as PlayerState.Active).queue.context.trackingName)
            compose.onNodeWithTag("MiniPlayer").assertExists()
            // Play/pause, next and like from the mini player.
            val play = hasContentDescription(text(R.string.player_play_alt)) and hasAnyAncestor(hasTestTag("MiniPlayer"))
            compose.onNode(play).tap()
            waitUntil { !scenario.state().isPlaying }
            // After next, the index must be exactly one more than this.
            val before = scenario.state().currentTrackIndex!!
            compose.onNode(hasContentDescription(text(R.string.player_next)) and hasAnyAncestor(hasTestTag("MiniPlayer"))).tap()
            waitUntil { scenario.state().isPlaying && scenario.state().currentTrackIndex == before + 1 }
            val title = scenario.current()!!
            // The new title has to show before pausing again.
            waitUntil { hasNode(title) }
            compose.onNode(play).tap()
            waitUntil { !scenario.state().isPlaying }
            // Since the store outlives the test, the check is that the liked state flips, not that
            // it is set.
            val trackId = scenario.state().currentTrack!!.id.value
            val wasLiked = liked(trackId)
            compose.onNode(hasContentDescription(text(R.string.general_toggle_like_alt)) and hasAnyAncestor(hasTestTag("MiniPlayer"))).tap()
            waitUntil { liked(trackId) != wasLiked }
        }
    }

    /**
     * Matches controls outside the mini player, meaning the full player's own buttons.
     */
    private fun notInMiniPlayer(id: Int) = hasContentDescription(text(id)) and !hasAnyAncestor(hasTestTag("MiniPlayer"))

    @Test
    fun fullPlayerScrubsSkipsLikesAndOpensOptionsAndTheArtist() {
        launch().use { scenario ->
            scenario.playFromWanderlust()
            compose.onNodeWithTag("MiniPlayer").tap()
            compose.waitForText(text(R.string.player_similar_tracks_title))
            // The similar tracks of the stub's /related are listed under the player.
            compose.onAllNodes(notInMiniPlayer(R.string.player_next)).onLast().tap()
            // Index 1 is Marching Home, Wanderlust's second track.
            waitUntil { scenario.state().currentTrackIndex == 1 && hasNode("Marching Home") }
            compose.onAllNodes(notInMiniPlayer(R.string.player_previous)).onLast().tap()
            waitUntil { scenario.state().currentTrackIndex == 0 }
            // A tap in the middle of the waveform seeks to the middle of the track.
            waitUntil { hasNode(" — ") }
            val duration = scenario.progress().durationMillis!!
            dismissPromo()
            // Scrubbed means progress between 40% and 60% of the duration; for a 180,000 ms track,
            // that is 72,000 to 108,000 ms.
            val scrubbed = { (scenario.progress().progressMillis ?: 0) in duration * 4 / 10..duration * 6 / 10 }
            // Up to three clicks, each followed by a wait of up to 3 s. runCatching swallows those
            // timeouts, and the assertTrue below gives the verdict.
            repeat(3) {
                if (!scrubbed()) compose.onAllNodesWithText(" — ", substring = true).onFirst().performTouchInput { click(Offset(centerX, -96f)) }
                runCatching { compose.waitUntil(3_000, scrubbed) }
            }
            assertTrue(scrubbed())
            compose.onAllNodes(notInMiniPlayer(R.string.player_play_alt)).onLast().tap()
            waitUntil { !scenario.state().isPlaying }
            // Open Road is back at index 0, and its id in the stub store is 11.
            val wasLiked = liked(11)
            // The player's own like sits in the row of its skip buttons (the similar tracks have likes too).
            val nextTop = compose.onAllNodes(notInMiniPlayer(R.string.player_next)).onLast().fetchSemanticsNode().boundsInRoot.center.y
            val likes = compose.onAllNodes(notInMiniPlayer(R.string.general_toggle_like_alt))
            // Of all like buttons outside the mini player, the one whose vertical centre is
            // nearest the next button's centre is taken as the player's own.
            val row = likes.fetchSemanticsNodes().indices.minBy { abs(likes[it].fetchSemanticsNode().boundsInRoot.center.y - nextTop) }
            likes[row].tap()
            waitUntil { liked(11) != wasLiked }
            // The artist under the title opens the artist's page.
            compose.onAllNodes(hasText("Mo Vega") and !hasTestTag("MiniPlayer")).onLast().tap()
            waitUntil { hasNode(text(R.string.screen_artist_popular_header)) }
            // Back in the player, its options open the track's menu.
            compose.onNodeWithTag("MiniPlayer").tap()
            compose.waitForText(text(R.string.player_similar_tracks_title))
            // The last more-options node belongs to the open full player.
            compose.onAllNodesWithContentDescription(text(R.string.player_more_options)).onLast().tap()
            compose.waitForText(text(R.string.bottomsheet_track_save_to_title))
            // Back closes only the menu: the player stays open.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitUntil { !hasNode(text(R.string.bottomsheet_track_save_to_title)) && hasNode(text(R.string.player_similar_tracks_title)) }
        }
    }

    /** Runs the main looper (the activity is gone, so no compose rule does) until [condition] holds. */
    private fun idleUntil(condition: () -> Boolean) {
        // Uses a wall-clock deadline of 20 s. Each turn moves the main looper's clock 50 ms and
        // sleeps 10 ms of real time so other threads can progress, and check throws with its
        // message once the deadline passes.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Condition still not satisfied after 20 s" }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun keepsPlayingInTheBackgroundAndResetsOnLogout() {
        // Kept in lateinit vars so both can be used after the scenario has closed the activity.
        lateinit var player: BindingAudioPlayer
        lateinit var auth: com.alnevel.player.auth.AuthenticationService
        launch().use { scenario ->
            scenario.playFromWanderlust()
            scenario.onActivity { player = it.bindingAudioPlayer; auth = it.authenticationService }
        }
        // The app's UI is gone; the service plays on.
        val closedAt = player.progressState.value.progressMillis!!
        // Playback must still run and advance more than 500 ms past the closing position.
        idleUntil { player.playerState.value.isPlaying && player.progressState.value.progressMillis!! > closedAt + 500 }
        // After a local logout, the player must return to its Initial state.
        auth.localLogout()
        idleUntil { player.playerState.value == PlayerState.Initial }
    }

    @Test
    fun notificationShowsTheTrackItsButtonsControlThePlayerAndItsTapOpensTheApp() {
        launch().use { scenario ->
            scenario.playFromWanderlust()
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            // The playback notification is picked out by its "playing_notification" channel.
            waitUntil { notifications.allNotifications.any { it.channelId == "playing_notification" } }
            val notification = notifications.allNotifications.single { it.channelId == "playing_notification" }
            assertEquals("Open Road", notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString())
            notification.contentIntent.send()
            // Started activities are drained until none is left, and the last one is checked. last
            // throws if the tap started no activity.
            val opened = generateSequence { shadowOf(app).nextStartedActivity }.last()
            assertEquals(MainActivity::class.java.name, opened.component!!.className)
            // Finds the single action whose pending intent carries the PLAY_PAUSE command.
            val playPause = notification.actions.single { shadowOf(it.actionIntent).savedIntent.action == MediaCommand.PLAY_PAUSE.intentAction }
            playPause.actionIntent.send()
            TestHost.deliverServiceCommands()
            waitUntil { !scenario.state().isPlaying }
        }
    }

    @Test
    fun publicServiceCommandsAndMediaButtonsControlThePlayer() {
        launch().use { scenario ->
            scenario.playFromWanderlust()
            send(MediaCommand.PAUSE.intentAction)
            waitUntil { !scenario.state().isPlaying }
            send(MediaCommand.PLAY_PAUSE.intentAction)
            waitUntil { scenario.state().isPlaying }
            send(MediaCommand.NEXT.intentAction)
            waitUntil { scenario.state().currentTrackIndex == 1 }
            send(MediaCommand.PREVIOUS.intentAction)
            waitUntil { scenario.state().currentTrackIndex == 0 }
            val wasLiked = liked(11)
            send(MediaCommand.TOGGLE_LIKE.intentAction)
            waitUntil { liked(11) != wasLiked }
            // A media-button intent with a pause key-down event, sent with start id 2, must pause
            // like the PAUSE command does.
            TestHost.musicService.onStartCommand(Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE)), 0, 2)
            waitUntil { !scenario.state().isPlaying }
            send(MediaCommand.PLAY.intentAction)
            waitUntil { scenario.state().isPlaying }
            send(MediaCommand.STOP.intentAction)
            waitUntil { !scenario.state().isPlaying }
            send(MediaCommand.RESET.intentAction)
            // RESET must both clear the player and remove the mini player.
            waitUntil { scenario.state() == PlayerState.Initial && compose.onAllNodesWithTag("MiniPlayer").fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun unpluggingTheHeadsetPausesOnlyWhilePlaying() {
        launch().use { scenario ->
            fun plug(state: Int?) {
                // A null state sends the broadcast without its "state" extra.
                app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).apply { state?.let { putExtra("state", it) } })
                shadowOf(android.os.Looper.getMainLooper()).idle()
            }
            // Nothing plays yet: the service gets no command.
            plug(0)
            // Drains the started services and checks that none was a PAUSE, since nothing was
            // playing.
            assertTrue(generateSequence { shadowOf(app).nextStartedService }.none { it.action == MediaCommand.PAUSE.intentAction })
            scenario.playFromWanderlust()
            // A broadcast without state and a plug-in must both leave playback running.
            plug(null)
            plug(1)
            TestHost.deliverServiceCommands()
            assertTrue(scenario.state().isPlaying)
            // An unplug while playing must pause.
            plug(0)
            TestHost.deliverServiceCommands()
            waitUntil { !scenario.state().isPlaying }
        }
    }

    @Test
    fun crossfadeSettingReattachesThePlayer() {
        launch().use { scenario ->
            scenario.playFromWanderlust()
            compose.onNodeWithContentDescription(text(R.string.screen_saved_title)).tap()
            waitUntil { compose.onAllNodes(hasContentDescription(text(R.string.screen_saved_icon_account_alt))).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription(text(R.string.screen_saved_icon_account_alt)).tap()
            compose.waitForText(text(R.string.screen_account_option_crossfade))
            compose.onNodeWithText(text(R.string.screen_account_option_crossfade)).tap()
            compose.waitForText(text(R.string.bottomsheet_crossfade_title))
            // The crossfade slider is set to 5 through its SetProgress action.
            compose.onNode(androidx.compose.ui.test.SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
                .performSemanticsAction(SemanticsActions.SetProgress) { it(5f) }
            compose.onNodeWithText(text(R.string.bottomsheet_crossfade_btn_set)).tap()
            // The changed duration detaches the player: it stops, and the next play attaches it with two players.
            waitUntil { !scenario.state().isPlaying }
            // The account row now shows the 5-second value.
            compose.waitForText(text(R.string.screen_account_crossfade_value_seconds, 5))
            compose.onNode(hasContentDescription(text(R.string.player_play_alt)) and hasAnyAncestor(hasTestTag("MiniPlayer"))).tap()
            waitUntil { scenario.state().isPlaying }
        }
    }

    @Test
    fun playbackActionsAreReportedWithTheirQueue() {
        // Analytics events logged before this launch are skipped by index.
        val since = TestHost.server.analyticsEvents.size
        launch().use { scenario ->
            scenario.playFromWanderlust()
            val play = hasContentDescription(text(R.string.player_play_alt)) and hasAnyAncestor(hasTestTag("MiniPlayer"))
            compose.onNode(play).tap()
            waitUntil { !scenario.state().isPlaying }
            compose.onNode(hasContentDescription(text(R.string.player_next)) and hasAnyAncestor(hasTestTag("MiniPlayer"))).tap()
            // Each action reaches the collector with its track's place in the queue.
            waitUntil { events("track_played", since).any { "tracklist_item" in it && "\"tracklist_position\":1" in it && "playlist_wanderlust" in it } }
            // The pause is reported from the mini player's button for Open Road, track 11.
            waitUntil { events("track_paused", since).any { "mini_player_button" in it && "\"track_id\":\"11\"" in it } }
            // Next moves to position 2 and is reported as "next" from the mini player.
            waitUntil { events("track_played", since).any { "\"next\"" in it && "mini_player_button" in it && "\"tracklist_position\":2" in it } }
        }
    }
}
