/*
 * Tests the account's safelisted-channels screens: the platform list with per-platform counts,
 * choosing a platform, adding a channel by search, by handle, by website address or on an external
 * web page, and listing and removing channels. Each test first replaces the staff account's
 * channels in the server store, then signs that account in and goes Saved, then Account, then
 * Safelisting. Assertions read the store back under its lock, since the stub server changes it
 * from its own threads. The safelist is reset at the start of each test, not restored afterwards.
 */
package com.alnevel.player.feature.safelisting

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.alnevel.player.R
import com.alnevel.player.app.AppTest
import com.alnevel.player.app.MainActivity
import com.alnevel.player.app.TestHost
import com.alnevel.player.app.TestHost.text
import com.alnevel.player.app.TestHost.waitForText
import com.alnevel.player.stubserver.Channel
import java.time.Duration
import java.time.Instant
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Safelisting the user's channels, from the account screen of MainActivity against the stub server. */
class SafelistingTest : AppTest() {

    /**
     * Getters, so the current store and the staff account are looked up on each use. first throws
     * if no account has the staff email.
     */
    private val store get() = TestHost.server.store
    private val staff get() = store.accounts.first { it.user.email == STAFF }

    /**
     * Each channel gets a random UUID and a link from the store's channelLink. Its title defaults
     * to the id. The fixed timestamp keeps the date shown for a channel the same on every run.
     */
    private fun channel(platform: String, id: String, title: String = id) =
        Channel(UUID.randomUUID().toString(), id, platform, store.channelLink(platform, id), null, title, Instant.parse("2025-03-04T10:00:00Z"))

    /** The staff user's safelist on the server, replaced by [channels]. */
    private fun safelist(vararg channels: Channel) = synchronized(store) {
        // The staff list is cleared and refilled under one lock, so the app never reads a
        // half-replaced list.
        staff.channels.clear()
        staff.channels += channels
    }

    /**
     * filter returns a new list taken under the lock, so later store changes do not affect the
     * result.
     */
    private fun channelsOn(platform: String) = synchronized(store) { staff.channels.filter { it.platform == platform } }

    /**
     * performScrollTo fails when the node has no scrollable parent. runCatching ignores that, and
     * the click still happens on the same interaction.
     */
    private fun SemanticsNodeInteraction.scrollAndClick() = apply { runCatching { performScrollTo() } }.performClick()

    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).scrollAndClick()

    private fun clickText(text: String) = compose.onNodeWithText(text).scrollAndClick()

    /** Discover's one-time new-feature dialog, when it comes up, is closed before going on. */
    private fun closeNewFeatureDialog() {
        // Advances Robolectric's main looper by one second so that a dialog posted after launch
        // can appear. The close button is then clicked only if it shows within three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val close = text(R.string.general_dialog_promote_feature_rebrand_cta)
        if (runCatching { compose.waitForText(close, 3_000) }.isSuccess) compose.onNodeWithText(close).performClick()
    }

    /** Signs the staff user in and opens Account → Safelisted channels. */
    private fun openPlatforms(): ActivityScenario<MainActivity> = TestHost.launchSignedIn(compose, STAFF).also {
        closeNewFeatureDialog()
        compose.onNodeWithContentDescription(text(R.string.screen_saved_title)).performClick()
        compose.onNodeWithContentDescription(text(R.string.screen_saved_icon_account_alt)).performClick()
        // The safelisting subtitle in its enabled form shows that the account menu has loaded for
        // this user.
        compose.waitForText(text(R.string.screen_account_menu_safelisting_subtitle_enabled))
        clickText(text(R.string.screen_account_to_safelisting))
        compose.waitForText(text(R.string.screen_safelisted_platforms_add_platform))
    }

    private fun openSelectPlatform() {
        clickText(text(R.string.screen_safelisted_platforms_add_platform))
        compose.waitForText(text(R.string.screen_select_safelisted_platform_header))
    }

    @Test
    fun showsThePlatformsWithTheirLimits() {
        safelist(channel("youtube", "UC-trailwalker", "Trail Walker"), channel("instagram", "@a"), channel("instagram", "@b"))
        openPlatforms().use {
            compose.waitForText(text(R.string.screen_safelisted_platforms_youtube))
            // The count arguments read as channels used and the limit: one of two for YouTube
            // here, and two of two for Instagram below.
            compose.onNodeWithText(text(R.string.screen_safelisted_platforms_subtitle_multiple_youtube, 1, 2)).assertExists()
            compose.onNodeWithText(text(R.string.screen_safelisted_platforms_instagram)).assertExists()
            compose.onNodeWithText(text(R.string.screen_safelisted_platforms_subtitle_multiple_instagram, 2, 2)).assertExists()
            // A platform with no channels does not get a row.
            compose.onNodeWithText(text(R.string.screen_safelisted_platforms_facebook)).assertDoesNotExist()
        }
    }

    @Test
    fun refusesToAddWhenEveryPlatformIsFull() {
        val platforms = listOf("youtube", "instagram", "facebook", "tiktok", "twitch", "podcast", "website")
        // Two channels on each of the seven platforms fill every platform to its limit of two.
        safelist(*platforms.flatMap { listOf(channel(it, "$it-1"), channel(it, "$it-2")) }.toTypedArray())
        openPlatforms().use {
            compose.waitForText(text(R.string.screen_safelisted_platforms_youtube))
            clickText(text(R.string.screen_safelisted_platforms_add_platform))
            compose.waitForText(text(R.string.screen_safelisted_platforms_add_platform_snackbar_max))
            // Adding is refused with a snackbar, and the platform picker never opens.
            compose.onNodeWithText(text(R.string.screen_select_safelisted_platform_header)).assertDoesNotExist()
        }
    }

    @Test
    fun choosesAPlatformToAddWithFullOnesDisabled() {
        // YouTube is full, so choosing it shows a snackbar instead of the add screen, while
        // Instagram still opens.
        safelist(channel("youtube", "UC-trailwalker"), channel("youtube", "UC-pixelplays"))
        openPlatforms().use {
            openSelectPlatform()
            compose.onNodeWithText(text(R.string.screen_select_safelisted_platform_count, 2, 2)).assertExists()
            click(text(R.string.screen_safelisted_platforms_youtube))
            compose.waitForText(text(R.string.screen_select_safelisted_platform_snackbar_max_youtube))
            compose.onNodeWithText(text(R.string.screen_add_channel_youtube_header)).assertDoesNotExist()
            click(text(R.string.screen_safelisted_platforms_instagram))
            compose.waitForText(text(R.string.screen_add_channel_instagram_header))
        }
    }

    @Test
    fun addsAYoutubeChannelFoundBySearch() {
        safelist()
        openPlatforms().use { scenario ->
            openSelectPlatform()
            click(text(R.string.screen_safelisted_platforms_youtube))
            compose.waitForText(text(R.string.screen_add_channel_youtube_header))
            // The search field is the only node with a set-text action on this screen.
            compose.onNode(hasSetTextAction()).performTextInput("zzz")
            // A query with no match shows the not-found message, which includes the query.
            compose.waitForText(text(R.string.screen_add_channel_youtube_no_channel_found, "zzz"))
            // Two channels may share a title.
            compose.onNode(hasSetTextAction()).performTextReplacement("kitchen")
            // Both channels are listed even though they share a title.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Slow Kitchen").fetchSemanticsNodes().size == 2 }
            compose.onNode(hasSetTextAction()).performTextReplacement("pixel")
            compose.waitForText("Pixel Plays")
            clickText("Pixel Plays")
            click(text(R.string.safelisting_safelist))
            // After a channel is safelisted, the flow returns to the platform picker.
            compose.waitForText(text(R.string.screen_select_safelisted_platform_header))
            assertEquals(listOf("Pixel Plays"), channelsOn("youtube").map { it.title })
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // Back on the platform list, the count reflects the new channel.
            compose.waitForText(text(R.string.screen_safelisted_platforms_subtitle_multiple_youtube, 1, 2))
        }
    }

    @Test
    fun addsATwitchChannelOnTheWebPageAndRefreshesOnReturn() {
        safelist()
        openPlatforms().use { scenario ->
            openSelectPlatform()
            click(text(R.string.screen_safelisted_platforms_twitch))
            click(text(R.string.screen_add_channel_twitch_link_out_button))
            scenario.onActivity { activity ->
                val started = shadowOf(activity).nextStartedActivityForResult
                assertEquals(Intent.ACTION_VIEW, started.intent.action)
                assertEquals("https://music-service.example/account/safelist", started.intent.dataString)
                // The user safelists a channel on the web page, then closes the browser.
                synchronized(store) { staff.channels += channel("twitch", "creator-live") }
                // A cancelled result stands in for the closed browser. The screen refreshes anyway
                // and picks up the channel added to the store.
                shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
            }
            compose.waitForText(text(R.string.screen_safelisted_platforms_subtitle_multiple_twitch, 1, 2))
        }
    }

    @Test
    fun addsAnInstagramAccountByHandle() {
        safelist()
        openPlatforms().use {
            openSelectPlatform()
            click(text(R.string.screen_safelisted_platforms_instagram))
            compose.waitForText(text(R.string.screen_add_channel_instagram_header))
            compose.onNode(hasSetTextAction()).performTextInput("@travelcam")
            click(text(R.string.safelisting_safelist))
            compose.waitForText(text(R.string.screen_safelisted_platforms_subtitle_multiple_instagram, 1, 2))
            // The handle is stored as typed, including the at sign.
            assertEquals(listOf("@travelcam"), channelsOn("instagram").map { it.externalId })
        }
    }

    @Test
    fun checksTheWebsiteInputAndPrefixesTheAddress() {
        safelist(channel("website", "taken.example"))
        openPlatforms().use {
            openSelectPlatform()
            click(text(R.string.screen_safelisted_platforms_web))
            compose.waitForText(text(R.string.screen_add_channel_website_header))
            // Safelist is disabled while the address field is empty.
            compose.onNode(hasText(text(R.string.safelisting_safelist)) and hasClickAction()).assertIsNotEnabled()
            compose.onNode(hasSetTextAction()).performTextInput("https://taken.example")
            click(text(R.string.safelisting_safelist))
            // A duplicate address shows this message.
            compose.waitForText("This channel is already safelisted.")
            compose.onNode(hasSetTextAction()).performTextReplacement("mysite.example")
            click(text(R.string.safelisting_safelist))
            // Waits for the app to go idle, then waits up to five seconds for the store to hold
            // both websites.
            compose.waitForIdle()
            compose.waitUntil(5_000) { channelsOn("website").size == 2 }
            // An address typed without a scheme is stored with an https prefix.
            assertEquals("https://mysite.example", channelsOn("website").last().link)
            compose.waitForText(text(R.string.screen_safelisted_platforms_subtitle_multiple_website, 2, 2))
        }
    }

    @Test
    fun listsTheChannelsOfOnePlatform() {
        safelist(channel("youtube", "UC-trailwalker", "Trail Walker"), channel("youtube", "UC-pixelplays", "Pixel Plays"))
        openPlatforms().use {
            compose.waitForText(text(R.string.screen_safelisted_platforms_youtube))
            clickText(text(R.string.screen_safelisted_platforms_youtube))
            compose.waitForText("Trail Walker")
            compose.onNodeWithText("Pixel Plays").assertExists()
            clickText(text(R.string.screen_safelisted_multiple_channels_add_btn_youtube))
            // With two YouTube channels the platform is full, so the add button in the list shows
            // the limit snackbar.
            compose.waitForText(text(R.string.screen_safelisted_multiple_channels_snackbar_max_youtube))
        }
    }

    @Test
    fun removesAChannelAfterConfirmation() {
        safelist(channel("youtube", "UC-trailwalker", "Trail Walker"), channel("instagram", "@a"))
        openPlatforms().use {
            compose.waitForText(text(R.string.screen_safelisted_platforms_youtube))
            clickText(text(R.string.screen_safelisted_platforms_youtube))
            compose.waitForText("Trail Walker")
            compose.onNodeWithContentDescription(text(R.string.general_more_alt)).performClick()
            // The more button opens the channel's info sheet.
            compose.waitForText(text(R.string.bottomsheet_safelist_more_info_ytshorts))
            // The row and the sheet both give the date.
            compose.onAllNodesWithText(text(R.string.bottomsheet_safelist_more_info, "Mar 4, 2025")).assertCountEquals(2)
            clickText(text(R.string.safelisted_channel_remove))
            compose.waitForText(text(R.string.general_dialog_safelist_removal_confirm_info1, "Trail Walker"))
            compose.onNodeWithText(text(R.string.general_dialog_safelist_removal_confirm_button_label)).performClick()
            compose.waitForText(text(R.string.general_dialog_safelist_removal_confirm_notification, "Trail Walker"))
            // Only the removed YouTube channel is gone; the Instagram channel is untouched.
            assertEquals(emptyList<Channel>(), channelsOn("youtube"))
            assertEquals(1, channelsOn("instagram").size)
        }
    }

    @Test
    fun explainsSafelisting() {
        safelist(channel("youtube", "UC-trailwalker"))
        openPlatforms().use {
            clickText(text(R.string.screen_safelisted_platforms_read_more))
            compose.waitForText(text(R.string.screen_safelisting_info_title))
        }
    }

    /**
     * The seed account that every safelisting test signs in as.
     */
    private companion object {
        const val STAFF = "manager@player.test"
    }
}
