/*
 * End-to-end tests of offline playlists on a launched, signed-in app backed by TestHost's stub
 * server. Each test makes Morning Edit available offline through the UI. It then reads the
 * PlaylistDatabase, reached through the activity's offlinePlaylistSyncer, and the audio files
 * under filesDir. Network state is faked on Robolectric's ConnectivityManager shadow: onWifi marks
 * the active network as Wi-Fi before every test, each poll replays onAvailable to registered
 * callbacks, and goOffline removes internet and reports the network lost. Failures come from
 * switches on the shared stub server (failPaths, failOffline, faults) and from shrunken StatFs
 * figures, and the test that sets failPaths and failOffline clears them in finally.
 */
package com.alnevel.player.offline

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import com.alnevel.player.R
import com.alnevel.player.app.AppTest
import com.alnevel.player.app.MainActivity
import com.alnevel.player.app.TestHost
import com.alnevel.player.app.TestHost.dismissNewFeatureDialog
import com.alnevel.player.app.TestHost.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.test.espresso.Espresso
import org.robolectric.shadows.ShadowStatFs
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsEnabled
import okhttp3.mockwebserver.MockResponse
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Offline playlists: metadata into the Room playlist database, audio files into app storage, playing them offline. */
@Config(qualifiers = "w360dp-h800dp")
class OfflineTest : AppTest() {

    /**
     * Resolves a string resource, with format arguments, through TestHost so labels match the
     * running app.
     */
    private fun text(id: Int, vararg args: Any) = TestHost.text(id, *args)

    /**
     * The !! fails the test at once if the system service is missing.
     */
    private val connectivity get() = TestHost.app.getSystemService(ConnectivityManager::class.java)!!

    /**
     * The system tells each new default-network callback about the current network at once; Robolectric doesn't, so
     * the host does it while waiting.
     */
    private fun announceNetwork() = connectivity.activeNetwork?.let { network ->
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(network) }
    }

    /**
     * Each poll, for up to 30 s, re-announces the network first, so callbacks registered since the
     * last poll also hear it, and only then checks the condition.
     */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(30_000) { announceNetwork(); condition() }

    /** The device's network is Wi-Fi. */
    @Before
    fun onWifi() {
        // This runs before each test. It adds the Wi-Fi transport to the active network's
        // capabilities, so a Wi-Fi-only sync check sees Wi-Fi.
        shadowOf(connectivity.getNetworkCapabilities(connectivity.activeNetwork)).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * Any new-feature dialog is dismissed before each click, so the click reaches the screen
     * beneath it.
     */
    private fun SemanticsNodeInteraction.tap() {
        compose.dismissNewFeatureDialog()
        performClick()
    }

    /**
     * fetchSemanticsNodes returns without asserting, so this can be used inside polling conditions
     * where onNodeWithText would throw.
     */
    private fun hasNode(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * onActivity runs its block on the main thread and returns nothing, so the database is
     * captured into a var. The suspend block then runs under runBlocking on the test thread.
     */
    private fun <T> ActivityScenario<MainActivity>.db(block: suspend PlaylistDatabase.() -> T): T {
        var db: PlaylistDatabase? = null
        onActivity { db = it.offlinePlaylistSyncer.playlistDatabase }
        return runBlocking { db!!.block() }
    }

    /**
     * The player is captured from the activity by the same pattern; the !! fails if the activity
     * never ran the block.
     */
    private fun ActivityScenario<MainActivity>.player(): com.alnevel.player.player.BindingAudioPlayer {
        var player: com.alnevel.player.player.BindingAudioPlayer? = null
        onActivity { player = it.bindingAudioPlayer }
        return player!!
    }

    private fun ActivityScenario<MainActivity>.userId(): com.alnevel.player.model.User.Id {
        var id: com.alnevel.player.model.User.Id? = null
        // This reads the current logged-in user id; a signed-out state would fail at the !!.
        onActivity { id = it.offlinePlaylistSyncer.getLoggedInUserId().value }
        return id!!
    }

    /** Saved → Morning Edit (Low Tide, Paper Boats, Open Road) → options → "Available offline". */
    private fun makeMorningEditOffline(beforeToggle: () -> Unit = {}) {
        compose.onNodeWithContentDescription(text(R.string.screen_saved_title)).tap()
        compose.waitForText("Morning Edit")
        compose.onNodeWithText("Morning Edit").tap()
        // Waiting for a track title makes sure the playlist has loaded before its options are
        // reached for.
        waitUntil { hasNode("Paper Boats") }
        // The options button in the top bar is an icon with no label: the rightmost unlabelled button up there.
        val buttons = compose.onAllNodes(hasClickAction() and !hasText("", substring = true) and !hasContentDescription("", substring = true))
        // The matcher excludes any node with text or a description, because every string contains
        // "". Of the rest, nodes whose top is above 100 px in root coordinates count as the top
        // bar, and the one with the largest right edge wins. The index points into the unfiltered
        // list, so buttons[options] addresses that node. For example, unlabelled top-bar buttons
        // with right edges 48 and 1080 give the second.
        val options = buttons.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top < 100 }.maxBy { it.value.boundsInRoot.right }.index
        buttons[options].tap()
        compose.waitForText(text(R.string.bottomsheet_edit_playlist_offline_toggle))
        // The hook runs once the sheet is up and before the toggle, so a server fault is in place
        // before the sync that the toggle starts.
        beforeToggle()
        compose.onNodeWithText(text(R.string.bottomsheet_edit_playlist_offline_toggle)).tap()
    }

    /**
     * Returns the entries the DAO's getSynced reports; the tests read each one's lqMp3RelativePath
     * as its stored file.
     */
    private fun ActivityScenario<MainActivity>.syncedEntries() = db { playlistEntryDao().getSynced() }

    @Test
    fun anOfflinePlaylistIsMirroredIntoThePlaylistDatabaseWithItsAudioFiles() {
        TestHost.launchSignedIn(compose).use { scenario ->
            makeMorningEditOffline()
            // Track ids 1, 3 and 11 are Morning Edit's entries in the stub store; the wait ends
            // only when exactly that set is mirrored.
            waitUntil { scenario.db { playlistEntryDao().getAllTrackIds().map { it.value }.toSet() } == setOf(1, 3, 11) }
            // Exactly one playlist, Morning Edit, is stored for the logged-in user.
            assertEquals(listOf("Morning Edit"), scenario.db { playlistDao().getAll(scenario.userId()).map { it.name } })
            // The audio files follow into app storage, and each entry records its file there.
            waitUntil { scenario.syncedEntries().size == 3 }
            // Each path resolves under filesDir. More than 1000 bytes shows an audio body was
            // written, not just an empty file created.
            scenario.syncedEntries().forEach { assertTrue(TestHost.app.filesDir.toPath().resolve(it.lqMp3RelativePath!!).toFile().length() > 1000) }
        }
    }

    /** The device loses its network: no internet capability, and the app's callbacks hear that it is lost. */
    private fun goOffline() {
        // The !! needs an active network, which onWifi relies on too.
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity.getNetworkCapabilities(network)).removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The callbacks are copied with toList first, so a callback that unregisters while
        // handling onLost does not change the collection being iterated.
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onLost(network) }
    }

    /**
     * Builds the stub CDN path of a track's audio from its stem. single fails unless exactly one
     * track in the store has that title.
     */
    private fun audioPath(title: String) = "/cdn/audio/${TestHost.server.store.tracks.values.single { it.title == title }.stem}.wav"

    @Test
    fun offlineSyncedTracksPlayFromTheirFilesAndUnsyncedRowsAreDisabled() {
        // Paper Boats' audio can't be fetched, so only Low Tide and Open Road get their files.
        TestHost.server.failPaths = setOf(audioPath("Paper Boats"))
        // The server switches belong to the shared TestHost server, so finally clears them even
        // when the test fails.
        try {
            TestHost.launchSignedIn(compose).use { scenario ->
                makeMorningEditOffline()
                // Only two of the three entries get files, because Paper Boats' download fails.
                waitUntil { scenario.syncedEntries().size == 2 }
                // Offline, the CDN can't be reached either.
                goOffline()
                TestHost.server.failOffline = true
                // All three audio paths now fail, and failOffline is on, so any playback that
                // follows must come from the local files.
                TestHost.server.failPaths = listOf("Low Tide", "Paper Boats", "Open Road").map(::audioPath).toSet()
                // The options sheet closes; back in Saved, the playlist opens again.
                val sheet = SemanticsMatcher.keyIsDefined(SemanticsActions.Dismiss)
                // The sheet is closed through its Dismiss action. Waiting until no dismissable
                // node remains means the next back press leaves the playlist for Saved instead of
                // closing the sheet.
                compose.onNode(sheet).performSemanticsAction(SemanticsActions.Dismiss)
                compose.waitUntil(10_000) { compose.onAllNodes(sheet).fetchSemanticsNodes().isEmpty() }
                Espresso.pressBack()
                compose.waitForText("Morning Edit")
                compose.onNodeWithText("Morning Edit").tap()
                // The playlist is reloaded while offline, which gets the longer wait.
                compose.waitUntil(30_000) { hasNode("Paper Boats") }
                // The row without a file cannot be tapped; a synced one is played from its file in app storage.
                compose.onNode(hasText("Paper Boats", substring = true) and hasClickAction()).assertIsNotEnabled()
                compose.onNode(hasText("Low Tide", substring = true) and hasClickAction()).assertIsEnabled()
                compose.onNode(hasText("Open Road", substring = true) and hasClickAction()).tap()
                val player = scenario.player()
                // Playback must both run and be on Open Road before its stem is read.
                compose.waitUntil(30_000) { player.playerState.value.let { it.isPlaying && it.currentTrack?.title == "Open Road" } }
                val stem = player.playerState.value.currentTrack!!.stem
                // A "file" scheme shows the track plays from its stored copy, not from the CDN.
                assertEquals("file", stem.playbackUri.scheme)
                assertTrue(java.io.File(stem.playbackUri.path!!).length() > 1000)
            }
        } finally {
            TestHost.server.failPaths = emptySet()
            TestHost.server.failOffline = false
        }
    }

    @Test
    fun aFailedMetadataSyncIsRetried() {
        // The playlist id comes from the stub store. The fault key is the method and path of the
        // entries request.
        val id = TestHost.server.store.accounts[0].playlists.single { it.name == "Morning Edit" }.id
        val fault = "GET /v1/playlists/$id/entries"
        TestHost.launchSignedIn(compose).use { scenario ->
            // The sync's first request for the entries gets a 500: nothing is mirrored, and the sync tries again.
            makeMorningEditOffline { TestHost.server.faults[fault] = MockResponse().setResponseCode(500) }
            // The sync's queue and its retry wait on the main looper's clock, which moves only when the host moves it.
            val tick = { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)) }
            // The stub drops the fault once it has served it, so the wait ends with that first
            // failed request. Each poll moves the main looper's clock 200 ms so the sync's queue
            // runs.
            waitUntil { tick(); fault !in TestHost.server.faults }
            // After the 500, nothing has been mirrored yet.
            assertEquals(emptyList<Any>(), scenario.db { playlistEntryDao().getAllTrackIds() })
            // Ticking continues so the retry fires and mirrors entries 1, 3 and 11.
            waitUntil { tick(); scenario.db { playlistEntryDao().getAllTrackIds().map { it.value }.toSet() } == setOf(1, 3, 11) }
        }
    }

    @Test
    fun withTooLittleFreeStorageNoFileIsDownloadedAndASnackbarSaysSo() {
        // filesDir now reports 100,000 blocks with 10,000 free and available, which the app treats
        // as too little for its downloads.
        ShadowStatFs.registerStats(TestHost.app.filesDir, 100_000, 10_000, 10_000)
        TestHost.launchSignedIn(compose).use { scenario ->
            makeMorningEditOffline()
            waitUntil { hasNode(text(R.string.general_snackbar_storage_full_error)) }
            // No entry gets a file.
            assertEquals(0, scenario.syncedEntries().size)
        }
    }

    @Test
    fun offlineSettingsKeepTheWifiOnlyChoice() {
        TestHost.launchSignedIn(compose).use {
            // Path to offline settings: Saved, then the account icon, then the offline-settings
            // row.
            fun openSettings() {
                compose.onNodeWithContentDescription(text(R.string.screen_saved_title)).tap()
                waitUntil { compose.onAllNodes(hasContentDescription(text(R.string.screen_saved_icon_account_alt))).fetchSemanticsNodes().isNotEmpty() }
                compose.onNodeWithContentDescription(text(R.string.screen_saved_icon_account_alt)).tap()
                compose.waitForText(text(R.string.screen_account_to_offline_settings))
                compose.onNodeWithText(text(R.string.screen_account_to_offline_settings)).tap()
                compose.waitForText(text(R.string.screen_offline_settings_toggle_sync_on_wifi_header))
            }
            openSettings()
            // The Wi-Fi-only toggle starts on and is switched off. onNode fails if more than one
            // toggleable node is on screen.
            compose.onNode(isToggleable()).assertIsOn().tap()
            compose.onNode(isToggleable()).assertIsOff()
            // Leaving and reopening the screen shows that the off state is kept, not just held by
            // the open screen.
            Espresso.pressBack()
            compose.waitForText(text(R.string.screen_account_to_offline_settings))
            compose.onNodeWithText(text(R.string.screen_account_to_offline_settings)).tap()
            compose.waitForText(text(R.string.screen_offline_settings_toggle_sync_on_wifi_header))
            compose.onNode(isToggleable()).assertIsOff()
        }
    }
}
