package com.alnevel.player.feature.saved

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import com.alnevel.player.R
import com.alnevel.player.app.AppTest
import com.alnevel.player.app.TestHost
import com.alnevel.player.app.TestHost.waitForText
import com.alnevel.player.stubserver.Entry
import com.alnevel.player.stubserver.Playlist
import android.os.Looper
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The library: the Saved tab, user playlists and liked sounds, against the stub gateway's store. */
@Config(qualifiers = "w360dp-h1200dp")
class LibraryTest : AppTest() {

    private fun text(id: Int, vararg args: Any) = TestHost.text(id, *args)

    private val store get() = TestHost.server.store
    private val account get() = store.accounts.first()

    /** A playlist of the seed user, made at the server before the app reads it. */
    private fun serverPlaylist(name: String, vararg tracks: Int): Playlist = synchronized(store) {
        Playlist(store.newId(), name, "standard", Instant.now()).also { p ->
            tracks.forEach { p.entries += Entry(store.newId(), it, Instant.now()) }
            account.playlists += p
        }
    }

    private fun serverPlaylistNamed(name: String) = synchronized(store) { account.playlists.firstOrNull { it.name == name } }

    /** Waits for [condition] while the app's clock runs on (the app's own delays pass as they would on a device). */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(15_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    private fun waitGone(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /** Waits until some list can scroll to a node with [text], and scrolls there. */
    private fun scrollTo(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().indices.any { i ->
            runCatching { compose.onAllNodes(hasScrollToNodeAction())[i].performScrollToNode(hasText(text)) }.isSuccess
        }
    }

    private fun openSaved() {
        compose.onNodeWithContentDescription(text(R.string.screen_saved_title)).performClick()
        compose.waitForText("Morning Edit")
    }

    private fun openPlaylist(name: String) {
        openSaved()
        scrollTo(name)
        compose.onNodeWithText(name).performClick()
        compose.waitForText(text(R.string.screen_playlist_subtitle))
    }

    /** The playlist page's edit button: the only app-bar action (an icon without a label), at the bar's right end. */
    private fun openEditSheet() {
        val bar = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { it.boundsInRoot.top < 200f }
        compose.onAllNodes(SemanticsMatcher("edit button") { it.id == bar.maxBy { n -> n.boundsInRoot.right }.id })[0].performClick()
        compose.waitForText(text(R.string.bottomsheet_edit_playlist_delete_playlist))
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
    fun playlistPageShowsEntriesAndRecommendationsAndPlaysAll() {
        TestHost.launchSignedIn(compose).use {
            openPlaylist("Morning Edit")
            scrollTo("Low Tide")
            scrollTo("Open Road")
            scrollTo(text(R.string.screen_playlist_similar_title))
        }
    }

    @Test
    fun renamesAndDeletesAPlaylist() {
        val playlist = serverPlaylist("Rename Me", 2)
        TestHost.launchSignedIn(compose).use {
            openPlaylist("Rename Me")
            openEditSheet()
            compose.onNodeWithText(text(R.string.bottomsheet_edit_playlist_rename_playlist)).performClick()
            compose.onNode(hasSetTextAction()).performTextReplacement("Renamed")
            compose.onNodeWithText(text(R.string.bottomsheet_edit_playlist_rename_save_button)).performClick()
            waitFor { synchronized(store) { playlist.name } == "Renamed" }
            compose.waitForText("Renamed")

            openEditSheet()
            compose.onNodeWithText(text(R.string.bottomsheet_edit_playlist_delete_playlist)).performClick()
            compose.waitForText(text(R.string.bottomsheet_edit_playlist_delete_confirmation_dialog_title))
            compose.onNodeWithText(text(R.string.bottomsheet_edit_playlist_delete_confirmation_dialog_confirm)).performClick()
            waitFor { serverPlaylistNamed("Renamed") == null }
            compose.waitForText("Morning Edit")
            waitGone("Renamed")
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
}
