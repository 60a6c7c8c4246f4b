/*
 * Robolectric UI tests that drive the library screens through the Compose test rule and check the
 * results against the stub server's in-memory store: the Saved tab, user playlists, the playlist
 * edit sheet and liked sounds. The top-level helpers seed or read the store's playlists while
 * holding a lock on the store, and the ComposeTestRule extensions chain openSaved, scrollTo and
 * openPlaylist to navigate. Other test files in the module reuse these helpers because they are
 * internal. Seeding is done before TestHost.launchSignedIn, so the app finds the data on its first
 * fetch. Each test closes its launched scenario through use.
 */
package com.alnevel.player.feature.saved

import android.os.Looper
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import com.alnevel.player.app.MainApplication
import com.alnevel.player.likedsounds.LikedService
import com.alnevel.player.model.Track
import org.robolectric.Robolectric
import com.alnevel.player.R
import com.alnevel.player.app.AppTest
import com.alnevel.player.app.TestHost
import com.alnevel.player.app.TestHost.waitFor
import com.alnevel.player.app.TestHost.waitForText
import com.alnevel.player.stubserver.Entry
import com.alnevel.player.stubserver.Playlist
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * This is a getter, not a stored value, so it reads TestHost.server.store on every access and
 * follows whichever server is current.
 */
internal val store get() = TestHost.server.store
/**
 * The seed user is the store's first account; first() throws NoSuchElementException if the store
 * has no accounts.
 */
internal val account get() = store.accounts.first()

/** A playlist of the seed user, made at the server before the app reads it. */
internal fun serverPlaylist(name: String, vararg tracks: Int): Playlist = synchronized(store) {
    // A test run again (after a timeout) finds its playlist as it was, not twice.
    account.playlists.removeAll { it.name == name }
    // The playlist gets a fresh id, the type string "standard" and the current time. Each track id
    // becomes an Entry with its own fresh id, in argument order, so serverPlaylist("X", 5, 6)
    // holds entries for 5 then 6. The playlist is appended last to the account, which
    // TrackMenuTest relies on when it looks for the newest playlist.
    Playlist(store.newId(), name, "standard", Instant.now()).also { p ->
        tracks.forEach { p.entries += Entry(store.newId(), it, Instant.now()) }
        account.playlists += p
    }
}

/**
 * Returns the first playlist with that name, or null. Tests use the null result to confirm that a
 * delete, or a failed rename, reached the server.
 */
internal fun serverPlaylistNamed(name: String) = synchronized(store) { account.playlists.firstOrNull { it.name == name } }

internal fun ComposeTestRule.waitGone(text: String) = waitFor { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

/** Waits until some list can scroll to a node with [text], and scrolls there. */
internal fun ComposeTestRule.scrollTo(text: String) = waitUntil(15_000) {
    // Every scrollable container is tried in turn. performScrollToNode throws when a container
    // holds no matching node, runCatching turns that into false, and any stops at the first
    // container that scrolls. When none succeeds, waitUntil polls again until 15 seconds pass,
    // then fails the test.
    onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().indices.any { i ->
        runCatching { onAllNodes(hasScrollToNodeAction())[i].performScrollToNode(hasText(text)) }.isSuccess
    }
}

internal fun ComposeTestRule.openSaved() {
    // The node with the Saved title as content description is the way into the Saved tab.
    onNodeWithContentDescription(TestHost.text(R.string.screen_saved_title)).performClick()
    // "Morning Edit" is a seeded playlist, so seeing it shows that the list has loaded from the
    // server.
    waitForText("Morning Edit")
}

/**
 * The shows resource is the text the page must display before this returns. An empty playlist
 * shows its empty-state title instead of the subtitle, so the offline test passes that title.
 */
internal fun ComposeTestRule.openPlaylist(name: String, shows: Int = R.string.screen_playlist_subtitle) {
    openSaved()
    scrollTo(name)
    onNodeWithText(name).performClick()
    waitForText(TestHost.text(shows))
}


/**
 * Clicks the node [button] finds until a sheet showing [shows] is up: the app's "new look" notice comes up on its own a
 * while after signing in and takes the clicks until a person closes it.
 */
internal fun ComposeTestRule.openSheet(shows: String, button: () -> SemanticsNodeInteraction) = waitUntil(20_000) {
    // This is a clickable node labelled with the rebrand notice's call to action. It is closed
    // first on every poll because it can appear at any time and take the click.
    val notice = onAllNodes(hasText(TestHost.text(R.string.general_dialog_promote_feature_rebrand_cta)) and hasClickAction())
    if (notice.fetchSemanticsNodes().isNotEmpty()) notice[0].performClick()
    button().performClick()
    // The inner waitUntil throws on timeout, and runCatching makes that false. The outer 20-second
    // wait then clicks again, so a click swallowed by the notice is retried up to about five
    // times.
    runCatching { waitUntil(4_000) { onAllNodesWithText(shows).fetchSemanticsNodes().isNotEmpty() } }.isSuccess
}

/** The library: the Saved tab, user playlists and liked sounds, against the stub gateway's store. */
@Config(qualifiers = "w360dp-h1200dp")
class LibraryTest : AppTest() {

    /**
     * Resolves a string resource with format args through TestHost, so test text matches whatever
     * the app displays.
     */
    private fun text(id: Int, vararg args: Any) = TestHost.text(id, *args)

    /**
     * These delegates let the test bodies call the shared ComposeTestRule extensions without
     * writing compose each time.
     */
    private fun openSaved() = compose.openSaved()
    private fun openPlaylist(name: String, shows: Int = R.string.screen_playlist_subtitle) = compose.openPlaylist(name, shows)
    private fun scrollTo(text: String) = compose.scrollTo(text)
    private fun waitFor(condition: () -> Boolean) = compose.waitFor(condition)
    private fun waitGone(text: String) = compose.waitGone(text)

    /** The playlist page's edit button: the only app-bar action (an icon without a label), at the bar's right end. */
    private fun openEditSheet() = compose.openSheet(text(R.string.bottomsheet_edit_playlist_delete_playlist)) {
        // Every clickable node whose top edge lies above 200 px is treated as part of the app bar.
        // This list is rebuilt each time openSheet retries the click.
        val bar = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { it.boundsInRoot.top < 200f }
        // The matcher selects the bar node with the largest right edge by semantics id. For
        // example, with right edges 48 and 352, it selects the node at 352.
        compose.onAllNodes(SemanticsMatcher("edit button") { it.id == bar.maxBy { n -> n.boundsInRoot.right }.id })[0]
    }

    @Test
    fun savedListsLikedSoundsAndPlaylistsAndOpensAccount() {
        TestHost.launchSignedIn(compose).use {
            openSaved()
            compose.onNodeWithText(text(R.string.playlist_name_liked_sounds)).assertExists()
            scrollTo("Gaming Montage")
            compose.onNodeWithContentDescription(text(R.string.screen_saved_icon_account_alt)).performClick()
            compose.waitForText(text(R.string.screen_account_title))
        }
    }

    @Test
    fun createsAPlaylistFromSavedAndItsEmptyPageLeadsToDiscover() {
        TestHost.launchSignedIn(compose).use {
            openSaved()
            compose.onNodeWithText(text(R.string.screen_saved_new_playlist_button)).performClick()
            compose.waitForText(text(R.string.create))
            compose.onNode(hasSetTextAction()).performTextReplacement("Road Trip")
            compose.onNodeWithText(text(R.string.create)).performClick()
            compose.waitForText(text(R.string.screen_playlist_empty_state_title))
            assertEquals(0, serverPlaylistNamed("Road Trip")!!.entries.size)
            compose.onNodeWithText(text(R.string.common_activity_buttons_discover_title)).performClick()
            waitGone(text(R.string.screen_playlist_empty_state_title))
            compose.waitForText(text(R.string.screen_discover_title))
        }
    }

    @Test
    fun playlistPageShowsEntriesAndRecommendations() {
        TestHost.launchSignedIn(compose).use {
            openPlaylist("Morning Edit")
            scrollTo("Low Tide")
            scrollTo("Open Road")
            scrollTo(text(R.string.screen_playlist_similar_title))
        }
    }

    @Test
    fun playlistPageLoadsTheNextPageWhenScrolledToTheEnd() {
        // 55 entries: one page of 50 and the rest; the last entry is the only sound effect.
        serverPlaylist("Long Mix", *IntArray(54) { it % 12 + 1 }, 105)
        TestHost.launchSignedIn(compose).use {
            openPlaylist("Long Mix")
            scrollTo("Car Pass By")
        }
    }

    @Test
    fun renamesAndDeletesAPlaylist() {
        // The seeded object is kept, and the wait below reads its name. So the check passes only
        // if the server renames that same object in place.
        val playlist = serverPlaylist("Rename Me", 2)
        TestHost.launchSignedIn(compose).use {
            openPlaylist("Rename Me")
            openEditSheet()
            compose.onNodeWithText(text(R.string.bottomsheet_edit_playlist_rename_playlist)).performClick()
            compose.onNode(hasSetTextAction()).performTextReplacement("Renamed")
            compose.onNodeWithText(text(R.string.bottomsheet_edit_playlist_rename_save_button)).performClick()
            waitFor { synchronized(store) { playlist.name } == "Renamed" }
            compose.waitForText("Renamed")

            // The sheet closed after saving, so it is opened again before deleting.
            openEditSheet()
            compose.onNodeWithText(text(R.string.bottomsheet_edit_playlist_delete_playlist)).performClick()
            compose.waitForText(text(R.string.bottomsheet_edit_playlist_delete_confirmation_dialog_title))
            compose.onNodeWithText(text(R.string.bottomsheet_edit_playlist_delete_confirmation_dialog_confirm)).performClick()
            // The server must drop the playlist before the UI checks. After deletion the app is
            // expected back on Saved, where "Morning Edit" shows and "Renamed" does not.
            waitFor { serverPlaylistNamed("Renamed") == null }
            compose.waitForText("Morning Edit")
            waitGone("Renamed")
        }
    }

    /** Whether the offline playlist database holds the playlist (the offline sync's own work is another job's). */
    private fun heldOffline(id: Int) = SQLiteDatabase.openDatabase(TestHost.app.getDatabasePath("Playlists").path, null, SQLiteDatabase.OPEN_READONLY)
        .use { db -> db.rawQuery("SELECT COUNT(*) FROM playlist WHERE id = ?", arrayOf(id.toString())).use { it.moveToFirst(); it.getInt(0) > 0 } }

    @Test
    fun makesAPlaylistAvailableOfflineAndUndoesItAfterConfirming() {
        // Empty, so that no audio needs syncing (that is the offline sync's job).
        val playlist = serverPlaylist("Offline Trip")
        TestHost.launchSignedIn(compose).use {
            openPlaylist("Offline Trip", R.string.screen_playlist_empty_state_title)
            openEditSheet()
            compose.onNodeWithText(text(R.string.bottomsheet_edit_playlist_offline_toggle)).performClick()
            waitFor { heldOffline(playlist.id) }
            // This assumes the sheet has exactly one toggleable node; onNode fails if there are
            // none or several.
            compose.onNode(isToggleable()).assertIsOn()
            // Robolectric's default network is no Wi-Fi: the system tells the app's callbacks which network it is on.
            val connectivity = TestHost.app.getSystemService(ConnectivityManager::class.java)!!
            // The Wi-Fi warning only appears once the app hears about a network.
            val wifiNotice = text(R.string.bottomsheet_edit_playlist_dialog_wifi_warning_header)
            waitFor {
                // Every registered callback is told about the active network on each poll, so a
                // callback registered late still hears it. The !! fails the test if Robolectric
                // reports no active network.
                shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
                compose.onAllNodesWithText(wifiNotice).fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithText(text(R.string.bottomsheet_edit_playlist_dialog_wifi_warning_acknowledge_button)).performClick()
            compose.waitGone(wifiNotice)

            // Turning offline off asks for confirmation first. Only after confirming must the row
            // disappear and the toggle read off.
            compose.onNodeWithText(text(R.string.bottomsheet_edit_playlist_offline_toggle)).performClick()
            compose.waitForText(text(R.string.bottomsheet_edit_playlist_dialog_untoggle_offline_header))
            compose.onNodeWithText(text(R.string.bottomsheet_edit_playlist_dialog_untoggle_offline_confirm_button_label)).performClick()
            waitFor { !heldOffline(playlist.id) }
            compose.onNode(isToggleable()).assertIsOff()
        }
    }

    @Test
    fun newPlaylistNeedsANonBlankNameUnderTheLimit() {
        TestHost.launchSignedIn(compose).use {
            openSaved()
            compose.onNodeWithText(text(R.string.screen_saved_new_playlist_button)).performClick()
            compose.waitForText(text(R.string.create))
            compose.onNode(hasSetTextAction()).performTextReplacement("   ")
            compose.onNode(hasText(text(R.string.create)) and hasClickAction()).assertIsNotEnabled()
            compose.onNode(hasSetTextAction()).performTextReplacement("x".repeat(100))
            compose.waitForText(text(R.string.bottomsheet_new_playlist_textfield_error_too_long))
            compose.onNode(hasText(text(R.string.create)) and hasClickAction()).assertIsNotEnabled()
            compose.onNodeWithText(text(R.string.cancel)).performClick()
            compose.waitGone(text(R.string.create))
        }
    }

    @Test
    fun renameOfAPlaylistGoneAtTheServerKeepsTheSheetToRetry() {
        val playlist = serverPlaylist("Gone Soon", 3)
        TestHost.launchSignedIn(compose).use {
            openPlaylist("Gone Soon")
            // The playlist is removed at the server after its page has loaded, so the app still
            // shows it, but the rename call has nothing to change.
            synchronized(store) { account.playlists.remove(playlist) }
            openEditSheet()
            compose.onNodeWithText(text(R.string.bottomsheet_edit_playlist_rename_playlist)).performClick()
            compose.onNode(hasSetTextAction()).performTextReplacement("Too Late")
            compose.onNodeWithText(text(R.string.bottomsheet_edit_playlist_rename_save_button)).performClick()
            // The sheet stays open with the typed name, to try again.
            waitFor { compose.onAllNodes(hasText(text(R.string.bottomsheet_edit_playlist_rename_save_button)) and hasClickAction() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction()).assert(hasText("Too Late"))
            assertEquals(null, serverPlaylistNamed("Too Late"))
        }
    }

    @Test
    fun likedSoundsShowsTheLikedTracksAndMoreOfWhatYouLike() {
        TestHost.launchSignedIn(compose).use {
            openSaved()
            compose.onNodeWithText(text(R.string.playlist_name_liked_sounds)).performClick()
            scrollTo("Paper Boats")
            scrollTo("Street Choir")
            scrollTo(text(R.string.screen_liked_sounds_more_of_what_you_like_title))
        }
    }

    @Test
    fun likesAreFetchedAgainWhenTheAppComesBackAfterTheCooldown() {
        // ProcessLifecycleOwner starts from the manifest's startup provider, as on a device.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.alnevel.player.androidx-startup")
        // The like service lives on the application object, so the cast reaches the same instance
        // that the app's screens use.
        val likes = (TestHost.app as MainApplication).likeService
        // The store and ProcessLifecycleOwner outlive this test, so the finally block undoes both
        // changes even when an assertion fails.
        try {
            TestHost.launchSignedIn(compose).use { scenario ->
                waitFor { likes.state is LikedService.State.Healthy }
                // Drift is liked on another device.
                synchronized(store) { account.liked.entries += Entry(store.newId(), 2, Instant.now()) }
                // The activity moves to CREATED, the main looper idles for one second of emulated
                // time, and the activity resumes. That second gives ProcessLifecycleOwner, which
                // reports a stop only after a short delay, time to see the app leave and come
                // back.
                fun backAndForth() {
                    scenario.moveToState(Lifecycle.State.CREATED)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                    scenario.moveToState(Lifecycle.State.RESUMED)
                }
                backAndForth()
                // Real sleep and idling give any fetch the trip might have started time to land
                // before the assertion that nothing changed.
                Thread.sleep(1_000)
                compose.waitForIdle()
                // Within the cooldown nothing is fetched.
                assertEquals(setOf(3, 8), likes.likedTrackIdsFlow.value.map { it.value }.toSet())
                // Over five minutes pass on the last refresh's clock.
                (likes.state as LikedService.State.Healthy).lastUpdated.time -= Duration.ofMinutes(6).toMillis()
                // With lastUpdated now six minutes old, the same trip must fetch again and pick up
                // track 2.
                backAndForth()
                waitFor { Track.Id(2) in likes.likedTrackIdsFlow.value }
            }
        } finally {
            // The like added above is removed, so other tests see only the seeded likes again.
            synchronized(store) { account.liked.entries.removeAll { it.trackId == 2 } }
            // The service observes the process lifecycle, which is process-wide, so it is
            // unregistered to keep later tests' launches from driving this instance.
            ProcessLifecycleOwner.get().lifecycle.removeObserver(likes)
        }
    }
}
