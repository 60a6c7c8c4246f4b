/*
 * Exercises the shell around the screens through the real activity and the test server, whose
 * store the tests edit directly: maintenance end, minimum client version, client flags, seeded
 * accounts and their playlists. Robolectric's main looper is paused, so waits go through waitFor
 * and idleFor. waitFor polls a condition while moving the looper's clock on by the real time
 * passed, and idleFor moves the clock a fixed amount. resetServer restores the store's shared
 * settings after each test, and the playlist test removes the entry it added, since the store
 * outlives a single test.
 */
package com.alnevel.player.app

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.alnevel.player.R
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import se.gustavkarlsson.track.Track

/** The app shell around the screens: bottom tabs, banners, dialogs, snackbars, updates, tracking. */
class ShellTest : AppTest() {

    /**
     * Format arguments pass through; for example, the verify-email banner takes the address.
     */
    private fun text(id: Int, vararg args: Any) = TestHost.text(id, *args)
    /**
     * This is a getter, so each read goes to the server's current store.
     */
    private val store get() = TestHost.server.store
    /**
     * first throws when no seeded account has that email.
     */
    private fun account(email: String) = store.accounts.first { it.user.email == email }

    /**
     * fetchSemanticsNodes does not assert, so an absent text gives false instead of failing the
     * test; substring allows partial matches.
     */
    private fun hasText(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()

    /**
     * Robolectric's clock stands still under the paused main looper, so the app's delays on the main thread (the
     * new-feature dialog's, the permission fragment's, the screens' loading) run only as the test moves it on.
     */
    private fun idleFor(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        // waitForIdle lets composition and layout catch up with the work that the clock step
        // released.
        compose.waitForIdle()
    }

    /** Waits up to 30 s for [condition], moving Robolectric's clock on with the real one meanwhile. */
    private fun waitFor(condition: () -> Boolean) {
        val start = System.currentTimeMillis()
        // clock is the real time up to which Robolectric's clock has been moved so far.
        var clock = start
        while (!condition()) {
            // Real time bounds the wait, not Robolectric's clock.
            check(clock - start < 30_000) { "Condition still not satisfied after 30 s" }
            Thread.sleep(20)
            val now = System.currentTimeMillis()
            // The looper moves on by the real time since the last step. For example, a 20 ms sleep
            // that took 23 ms moves the looper 23 ms, so delayed work keeps pace with the wall
            // clock.
            idleFor(now - clock)
            clock = now
        }
    }

    @After
    fun resetServer() {
        // These are no maintenance, no minimum version and the download banner flag on, as other
        // tests expect.
        store.maintenanceUntil = null
        store.minClientVersion = 0
        account(LISTENER).user.clientFlags.enableDownloadQuotaBanner = true
    }

    @Test
    fun bottomTabsSwitchSectionsAndHighlightTheSelectedOne() {
        TestHost.launchSignedIn(compose).use {
            compose.onNodeWithContentDescription(text(R.string.screen_browse_title)).performClick()
            waitFor { hasText(text(R.string.screen_browse_tab_moods)) }
            // The tab tag is the destination's name. Each tab is checked first by its screen's
            // content, then by its selected state.
            compose.onNodeWithTag(BottomNavDestination.Browse.name).assertIsSelected()

            compose.onNodeWithContentDescription(text(R.string.screen_saved_title)).performClick()
            waitFor { hasText("Morning Edit") }
            compose.onNodeWithTag(BottomNavDestination.Saved.name).assertIsSelected()

            compose.onNodeWithContentDescription(text(R.string.screen_discover_title)).performClick()
            // Discover is recognized by Saved's playlist disappearing.
            waitFor { !hasText("Morning Edit") }
            compose.onNodeWithTag(BottomNavDestination.Discover.name).assertIsSelected()
        }
    }

    @Test
    fun eachNavigationSendsAScreenViewToTheCollector() {
        TestHost.launchSignedIn(compose).use {
            compose.onNodeWithContentDescription(text(R.string.screen_saved_title)).performClick()
            waitFor {
                // Matches on the JSON text: a screen_view whose data has previous_screen discover
                // and screen saved.
                TestHost.server.analyticsEvents.any {
                    it["schema"].toString().contains("screen_view") &&
                        it["data"].toString().let { data -> "\"previous_screen\":\"discover\"" in data && "\"screen\":\"saved\"" in data }
                }
            }
        }
    }

    @Test
    fun downloadBannerCountsTheRemainingDownloadsAndOpensSubscriptionWhereItHides() {
        // Remaining downloads are the limit minus those used. For example, a limit of 20 with 3
        // used gives 17, which also picks the plural form.
        val remaining = account(LISTENER).let { it.user.subscription!!.downloadLimit - it.downloadsUsed }
        val counter = TestHost.app.resources.getQuantityString(R.plurals.general_banner_downloadcounter_remaining, remaining, remaining)
        TestHost.launchSignedIn(compose).use {
            waitFor { hasText(counter) }
            // Read more opens the subscription screen, where the counter must be gone.
            compose.onNodeWithText(text(R.string.general_banner_readmore)).performClick()
            waitFor { hasText(text(R.string.screen_subscription_downloads_left)) }
            waitFor { !hasText(counter) }
        }
    }

    @Test
    fun resumingTheAppRefetchesTheClientFlagsThatGateTheDownloadBanner() {
        val counter = text(R.string.general_banner_downloadcounter_license)
        TestHost.launchSignedIn(compose).use { scenario ->
            waitFor { hasText(counter) }
            // Only the server's copy changes, so the banner can hide only if resuming refetches
            // the flags.
            account(LISTENER).user.clientFlags.enableDownloadQuotaBanner = false
            // Moving to CREATED and then to RESUMED stops and resumes the activity.
            scenario.moveToState(Lifecycle.State.CREATED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            waitFor { !hasText(counter) }
        }
    }

    @Test
    fun verifyEmailBannerSendsTheMailAndHidesAfterAFailedSendShowedAnErrorSnackbar() {
        // The text before the address is matched as a substring.
        val banner = text(R.string.general_banner_verify_email, UNVERIFIED).substringBefore(UNVERIFIED)
        TestHost.launchSignedIn(compose, loginHint = UNVERIFIED).use {
            waitFor { hasText(banner, substring = true) }
            // A failing resend path makes the first Verify now end in the unknown-error snackbar
            // while the banner stays.
            TestHost.server.failPaths = setOf("/v1/resend-email-verification")
            compose.onNodeWithText(text(R.string.general_banner_verify_now)).performClick()
            waitFor { hasText(text(R.string.general_snackbar_unknown_error), substring = true) }
            assertTrue(hasText(banner, substring = true))

            TestHost.server.failPaths = emptySet()
            compose.onNodeWithText(text(R.string.general_banner_verify_now)).performClick()
            waitFor { !hasText(banner, substring = true) }
            // Only the second, successful send counts.
            assertEquals(1, account(UNVERIFIED).verificationMailsSent)
        }
    }

    @Test
    fun offlineBannerLinksToSavedExceptWhereSavedPlaylistsAlreadyShow() {
        val withLink = text(R.string.general_banner_user_offline_error_with_action)
        TestHost.launchSignedIn(compose).use {
            val connectivity = TestHost.app.getSystemService(ConnectivityManager::class.java)
            shadowOf(connectivity).setDefaultNetworkActive(false)
            waitFor { hasText(withLink) }
            compose.onNodeWithText(withLink).performClick()
            // On Saved, the banner changes to the plain offline text without the link.
            waitFor { hasText(text(R.string.general_banner_user_offline_error)) }
            compose.onNodeWithTag(BottomNavDestination.Saved.name).assertIsSelected()
            assertFalse(hasText(withLink))
        }
    }

    @Test
    fun plannedMaintenanceShowsTheUnavailableUntilBanner() {
        store.maintenanceUntil = Instant.now().plusSeconds(3600)
        // Formatted with a blank date and stripped of its final dot, the text is matched as a
        // substring of the real banner.
        val banner = text(R.string.general_banner_gateway_unavailable_with_end_date, "").trimEnd('.')
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { hasText(banner, substring = true) }
        }
    }

    /**
     * The Intro's version probe is refused with INVALID_VERSION, and the app asks Play's update service for the
     * update. That is the host's boundary: Play's library accepts only a Play Store signed by Google, which the host
     * has none of, so it answers ERROR_PLAY_STORE_NOT_FOUND and the app retries.
     */
    @Test
    fun aRejectedClientVersionStartsThePlayUpdateFlow() {
        // The minimum is set above this build's version, so the version probe is refused.
        store.minClientVersion = 1_000
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor {
                // The update attempt shows only in a PlayCore log entry that mentions
                // AppUpdateService.
                ShadowLog.getLogsForTag("PlayCore").any { "AppUpdateService" in it.msg }
            }
        }
    }

    /** The event log records the first foreground at the installed version (380); REBRAND came with 385. */
    @Test
    fun newFeatureDialogShowsOnceForAnInstallFirstOpenedBeforeTheFeature() {
        val app = TestHost.app
        // The installed version is set before launch, so the first foreground is recorded at it.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 380
        val title = text(R.string.general_dialog_promote_feature_rebrand_title)
        TestHost.launchSignedIn(compose).use {
            waitFor { hasText(title) }
            compose.onNodeWithText(text(R.string.general_dialog_promote_feature_rebrand_cta)).performClick()
            waitFor { !hasText(title) }
        }
        val firstForeground = runBlocking {
            // Reads the app's event log directly; the first activity_in_foreground event must
            // carry 380.
            Track.create(app, "eventlog.db").query("activity_in_foreground") { it.first().appVersion }
        }
        assertEquals(380L, firstForeground)
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { hasText(text(R.string.screen_discover_title)) }
            // Gives any delayed dialog one second to appear before asserting it did not.
            idleFor(1_000)
            assertFalse(hasText(title))
        }
    }

    /** Saved's first row (its label a TextRef string resource) asks the context-menu host for the new-playlist sheet. */
    @Test
    fun contextMenuHostOpensTheSheetAViewModelAsksFor() {
        TestHost.launchSignedIn(compose).use {
            compose.onNodeWithContentDescription(text(R.string.screen_saved_title)).performClick()
            waitFor { hasText("Morning Edit") }
            // onFirst is used because more than one node may carry the new-playlist text.
            compose.onAllNodesWithText(text(R.string.screen_saved_new_playlist_button)).onFirst().performClick()
            waitFor { hasText(text(R.string.create_a_new_playlist)) }
            compose.onNodeWithText(text(R.string.cancel)).performClick()
            waitFor { !hasText(text(R.string.create_a_new_playlist)) }
        }
    }

    /**
     * A track's menu (the context-menu host) saves it to a playlist; the survey follows, and Yes asks Play for the
     * review sheet. Play answers that the host has no Play Store, and the dialog closes either way. (A user of its own:
     * the survey is asked once in 180 days, and the per-user preferences outlive a test in the JVM.)
     */
    @Test
    fun addingToAPlaylistAsksIfTheUserEnjoysTheAppAndYesRequestsThePlayReview() {
        val question = text(R.string.general_dialog_app_review_body)
        val saveTo = text(R.string.bottomsheet_track_save_to_title)
        TestHost.launchSignedIn(compose, loginHint = UNVERIFIED).use {
            waitFor { hasText("Wanderlust", substring = true) }
            compose.onNodeWithText("Wanderlust", substring = true).performClick()
            waitFor { hasText("4 tracks") }
            // Scrolls the first scrollable list until the Open Road row is composed, so its more
            // button exists.
            compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(androidx.compose.ui.test.hasText("Open Road", substring = true))
            compose.onAllNodesWithContentDescription(text(R.string.general_more_alt)).onFirst().performClick()
            waitFor { hasText(saveTo) }
            waitFor { hasText("Road Trip") }
            // Choosing the playlist saves the track and leads to the survey.
            compose.onAllNodesWithText("Road Trip").onFirst().performClick()
            waitFor { hasText(question) }
            compose.onNodeWithText(text(R.string.general_dialog_app_review_rate_app_button_label)).performClick()
            // The dialog closes whatever Play answers; the confirm answer must still reach the
            // collector.
            waitFor { !hasText(question) }
            waitFor {
                TestHost.server.analyticsEvents.any { "feedback_submitted" in it["schema"].toString() && "\"answer\":\"confirm\"" in it["data"].toString() }
            }
        }
        // The seed stays as other tests expect it.
        synchronized(store) { account(UNVERIFIED).playlists.first { it.name == "Road Trip" }.entries.removeAll { it.trackId == 11 } }
    }

    @Test
    fun browseAsksForNotificationsAndAfterADenialExplainsOnceIn60Days() {
        TestHost.launchSignedIn(compose).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            compose.onNodeWithContentDescription(text(R.string.screen_browse_title)).performClick()
            // Opening Browse leads to the permission request only after a delay, so the test waits
            // for it.
            waitFor { shadowOf(activity).lastRequestedPermission != null }
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(POST_NOTIFICATIONS), request.requestedPermissions.toList())

            // The rationale is allowed, then the denial is delivered by hand, which should bring
            // up the explanation.
            shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, true)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            val rationale = text(R.string.screen_notification_permission_subtitle)
            waitFor { hasText(rationale) }
            compose.onNodeWithText(text(R.string.screen_notification_permission_button_negative_text)).performClick()
            waitFor { !hasText(rationale) }

            compose.onNodeWithContentDescription(text(R.string.screen_discover_title)).performClick()
            waitFor { !hasText(text(R.string.screen_browse_tab_moods)) }
            compose.onNodeWithContentDescription(text(R.string.screen_browse_title)).performClick()
            waitFor { hasText(text(R.string.screen_browse_tab_moods)) }
            idleFor(1_000)
            // The same request object means no new request was made on returning to Browse, and
            // the explanation stays hidden.
            assertSame(request, shadowOf(activity).lastRequestedPermission)
            assertFalse(hasText(rationale))
        }
    }

    private companion object {
        /**
         * These are the emails of seeded accounts; account() looks up the store's entries by them.
         */
        const val LISTENER = "listener@player.test"
        const val UNVERIFIED = "unverified@player.test"
    }
}
