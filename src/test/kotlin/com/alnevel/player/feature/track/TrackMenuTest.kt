/*
 * Robolectric Compose tests for a track's menu on a playlist page. Each test seeds a playlist
 * through the shared helpers in the saved package, opens that playlist, opens the first track's
 * menu and clicks an action. It then waits for the effect in the stub server's store (likes,
 * playlist entries, downloads used) or in shadowed system services (DownloadManager requests,
 * started activities). Store reads go through small helpers that lock the store and copy the
 * values out, so later comparisons do not see concurrent changes.
 */
package com.alnevel.player.feature.track

import android.app.DownloadManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.alnevel.player.R
import com.alnevel.player.app.AppTest
import com.alnevel.player.app.TestHost
import com.alnevel.player.app.TestHost.waitForText
import com.alnevel.player.feature.saved.account
import com.alnevel.player.feature.saved.openPlaylist
import com.alnevel.player.feature.saved.openSheet
import com.alnevel.player.feature.saved.scrollTo
import com.alnevel.player.feature.saved.serverPlaylist
import com.alnevel.player.feature.saved.serverPlaylistNamed
import com.alnevel.player.feature.saved.store
import com.alnevel.player.app.TestHost.waitFor
import com.alnevel.player.feature.saved.waitGone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The track menu (⋮ on a track row) and what it starts: likes, playlists, download and export. */
@Config(qualifiers = "w360dp-h1200dp")
class TrackMenuTest : AppTest() {

    /**
     * Resolves a string resource with format args through TestHost.
     */
    private fun text(id: Int, vararg args: Any) = TestHost.text(id, *args)

    private fun likedIds() = synchronized(store) { account.liked.entries.map { it.trackId } }
    /**
     * The !! fails the test if no server playlist has that name.
     */
    private fun entriesOf(name: String) = synchronized(store) { serverPlaylistNamed(name)!!.entries.map { it.trackId } }
    /**
     * downloadsUsed is read under the store lock, so the quota checks compare a consistent value.
     */
    private fun downloadsUsed() = synchronized(store) { account.downloadsUsed }

    /** Opens the menu of the playlist page's first track. */
    private fun openMenu() {
        // The wait for at least one "more" button means the rows have loaded before openSheet
        // clicks the first one (index 0).
        compose.waitFor { compose.onAllNodesWithContentDescription(text(R.string.general_more_alt)).fetchSemanticsNodes().isNotEmpty() }
        compose.openSheet(text(R.string.bottomsheet_track_save_to_title)) { compose.onAllNodesWithContentDescription(text(R.string.general_more_alt))[0] }
        // A clickable "Morning Edit" row shows that the menu's list of the user's playlists has
        // arrived, not just the sheet's title.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Morning Edit") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Clicks the menu's button for [text]: one labelled with it or, for the icon buttons, the button above the label. */
    private fun click(text: String) {
        // This matches either visible text or a content description, as long as the node can be
        // clicked.
        val labelled = (hasText(text) or hasContentDescription(text)) and hasClickAction()
        val found = compose.onAllNodes(labelled).fetchSemanticsNodes().size
        // When several nodes match, the last one found is clicked; with two matches that is index
        // 1. With none, the touch lands 40 px above the centre of the plain text label, where the
        // icon button for that label is expected.
        if (found > 0) compose.onAllNodes(labelled)[found - 1].performClick()
        else compose.onNodeWithText(text).performTouchInput { click(Offset(centerX, -40f)) }
    }

    @Test
    fun menuAddsTheTrackToAPlaylist() {
        serverPlaylist("Menu Source", 2)
        serverPlaylist("Menu Target")
        TestHost.launchSignedIn(compose).use { scenario ->
            compose.openPlaylist("Menu Source")
            openMenu()
            // Back closes only the menu: the playlist page stays, and its menu opens again.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // The sheet's title must vanish after Back. Opening the menu again then proves the
            // playlist page stayed.
            compose.waitGone(text(R.string.bottomsheet_track_save_to_title))
            openMenu()
            // "Lina Harbor" is the artist the test expects for seeded track 2.
            compose.onNodeWithText(TestHost.text(R.string.bottomsheet_track_view_artist_link, "Lina Harbor")).assertExists()
            compose.scrollTo("Menu Target")
            click("Menu Target")
            compose.waitFor { entriesOf("Menu Target") == listOf(2) }
            compose.waitForText(text(R.string.general_snackbar_track_added_to, "Menu Target"))
        }
    }

    @Test
    fun menuMakesANewPlaylistWithTheTrack() {
        val source = serverPlaylist("New From Menu", 4)
        TestHost.launchSignedIn(compose).use {
            compose.openPlaylist("New From Menu")
            openMenu()
            // Create is clicked without typing, so the sheet's prefilled name is used.
            click(text(R.string.bottomsheet_track_save_to_new_playlist_button))
            compose.waitFor { compose.onAllNodesWithText(text(R.string.create)).fetchSemanticsNodes().isNotEmpty() }
            click(text(R.string.create))
            // The source was seeded last, so until the new playlist arrives, last() is the source;
            // the identity check skips it. The wait ends when the newest playlist holds only track
            // 4.
            compose.waitFor { synchronized(store) { account.playlists.last().takeIf { it !== source }?.entries?.map { it.trackId } } == listOf(4) }
            // The name comes from the server, because the test never typed one.
            val name = synchronized(store) { account.playlists.last().name }
            compose.waitFor { compose.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun removingAnEntryCanBeUndoneAndOtherwiseReachesTheServer() {
        serverPlaylist("Undo Source", 5, 6)
        TestHost.launchSignedIn(compose).use {
            compose.openPlaylist("Undo Source")
            openMenu()
            click(text(R.string.bottomsheet_track_remove_button))
            compose.waitForText(text(R.string.general_snackbar_undo_button))
            click(text(R.string.general_snackbar_undo_button))
            compose.waitGone(text(R.string.general_snackbar_undo_button))
            compose.waitFor { compose.onAllNodesWithText("Voltage", substring = true).fetchSemanticsNodes().isNotEmpty() }
            assertEquals(listOf(5, 6), entriesOf("Undo Source"))

            openMenu()
            click(text(R.string.bottomsheet_track_remove_button))
            compose.waitFor { entriesOf("Undo Source") == listOf(6) }
        }
    }

    @Test
    fun likeFromTheMenuAndUnlikeWithUndo() {
        serverPlaylist("Like Source", 9)
        TestHost.launchSignedIn(compose).use {
            compose.openPlaylist("Like Source")
            openMenu()
            click(text(R.string.bottomsheet_track_like_button))
            compose.waitFor { 9 in likedIds() }

            openMenu()
            click(text(R.string.bottomsheet_track_like_button))
            compose.waitForText(text(R.string.general_snackbar_undo_button))
            click(text(R.string.general_snackbar_undo_button))
            compose.waitGone(text(R.string.general_snackbar_undo_button))
            assertEquals(true, 9 in likedIds())

            openMenu()
            click(text(R.string.bottomsheet_track_like_button))
            compose.waitFor { 9 !in likedIds() }
        }
    }

    @Test
    fun downloadCountsAgainstTheQuotaAndStopsWhenItIsUsedUp() {
        serverPlaylist("Download Source", 7)
        TestHost.launchSignedIn(compose).use {
            compose.openPlaylist("Download Source")
            val used = downloadsUsed()
            openMenu()
            click(text(R.string.bottomsheet_track_download_button))
            compose.waitFor { downloadsUsed() == used + 1 }
            val downloads = shadowOf(TestHost.app.getSystemService(DownloadManager::class.java))
            compose.waitFor { downloads.requestCount == 1 }
            compose.waitForText(text(R.string.general_dialog_downloads_left_notification_button_label))
            click(text(R.string.general_dialog_downloads_left_notification_button_label))

            synchronized(store) { account.downloadsUsed = account.subscription!!.downloadLimit }
            openMenu()
            click(text(R.string.bottomsheet_track_download_button))
            compose.waitForText(text(R.string.general_dialog_download_quota_exceeded_title))
            assertEquals(1, downloads.requestCount)
        }
    }

    @Test
    fun exportSharesTheFileAndReportsTheChosenApp() {
        serverPlaylist("Export Source", 10)
        // Resetting the count to zero leaves room under the quota for the export.
        synchronized(store) { account.downloadsUsed = 0 }
        TestHost.launchSignedIn(compose).use {
            compose.openPlaylist("Export Source")
            val used = downloadsUsed()
            openMenu()
            click(text(R.string.bottomsheet_track_export_button))
            var chooser: Intent? = null
            // nextStartedActivity removes the intent it returns, so the first non-null result is
            // cached in chooser; later polls would otherwise read null.
            compose.waitFor { (chooser ?: shadowOf(TestHost.app).nextStartedActivity.also { chooser = it }) != null }
            assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
            // An export counts as one download against the quota.
            assertEquals(used + 1, downloadsUsed())

            // The chooser reports the picked app to the sender the app gave it (the system fills in the component).
            val extras = chooser!!.extras!!
            // Bundle.get is deprecated, but it lets the code scan values without knowing their
            // keys.
            @Suppress("DEPRECATION")
            val sender = extras.keySet().firstNotNullOf { extras.get(it) as? IntentSender }
            // This stands in for the system: it sends the app's IntentSender an intent naming the
            // chosen component.
            sender.sendIntent(TestHost.app, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.example.mail", "Send")), null, null)
            // The main looper is idled so the sent intent is delivered before the test waits for
            // the analytics event that carries the package name.
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitFor { TestHost.server.analyticsEvents.any { "com.example.mail" in it.toString() } }
        }
    }
}
