/*
 * Tests signing in, signing up and signing out through AppAuth under Robolectric, both with a
 * browser present and without one. A test has a browser only when its @Config adds the
 * InstalledBrowser shadow and instruments AppAuth's browser package. completeInBrowser drives
 * AppAuth's management activity, the stub's sign-in redirect and the redirect receiver by hand,
 * then hands the result to MainActivity. The error tests skip the browser and call
 * KeycloakAuthenticationService.handleTokenResponse directly with a built AuthorizationException.
 * AppTest's per-test prepare and finish reset the stub's faults and the DataStores between tests.
 */
package com.alnevel.player.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.alnevel.player.R
import com.alnevel.player.app.AppTest
import com.alnevel.player.app.MainActivity
import com.alnevel.player.app.TestHost
import com.alnevel.player.app.TestHost.text
import com.alnevel.player.app.TestHost.waitForText
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import net.openid.appauth.browser.BrowserDescriptor
import net.openid.appauth.browser.BrowserMatcher
import net.openid.appauth.browser.BrowserSelector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * A browser installed on the device. AppAuth picks its browser once, when the app's AuthorizationService is made at
 * the application's start, which is before a test can install a package.
 */
@Implements(BrowserSelector::class)
class InstalledBrowser {
    companion object {
        @JvmStatic
        @Implementation
        fun select(context: Context, matcher: BrowserMatcher): BrowserDescriptor =
            BrowserDescriptor("org.example.browser", setOf("00"), "1", false)
    }
}

/** Signing in and out through AppAuth against the stub's sign-in stand-in, and the session the app keeps. */
class SessionTest : AppTest() {

    /**
     * What follows a Custom Tab launch: AppAuth's activity opens the browser page, the stub's sign-in answers it
     * with a redirect to com.alnevel.player://callback, the app's manifest routes that to AppAuth's redirect
     * receiver, and AppAuth's activity hands its result back to MainActivity. Returns the page it opened.
     */
    private fun completeInBrowser(scenario: ActivityScenario<MainActivity>): Uri {
        // Robolectric only records started activities, so the test creates each one itself.
        // nextStartedActivity takes the entry off the queue, so each later call sees the next
        // start in order.
        val started = shadowOf(TestHost.app).nextStartedActivity
        assertEquals(AuthorizationManagementActivity::class.java.name, started.component?.className)
        // setup() runs the management activity through create, start and resume, which starts the
        // browser intent whose URI is read on the next line.
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, started).setup()
        val page = shadowOf(TestHost.app).nextStartedActivity.data!!
        // The stub answers the page as a signed-in browser would, with a redirect to the app's
        // callback URI.
        val back = Intent(Intent.ACTION_VIEW, Uri.parse(TestHost.server.signInRedirect(page.toString())))
        // Resolves the callback through the manifest's intent filters rather than assuming the
        // receiver, so a broken filter fails the assertion below.
        val receiver = TestHost.app.packageManager.resolveActivity(back, 0)!!.activityInfo
        assertEquals(RedirectUriReceiverActivity::class.java.name, receiver.name)
        // Creating the receiver makes it start the management activity again with the redirect;
        // that start is the next entry taken on the following line.
        Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, back).create()
        // Pause, newIntent, resume mirrors the management activity returning to the front; that is
        // when it reads the redirect and sets its result.
        management.pause().newIntent(shadowOf(TestHost.app).nextStartedActivity).resume()
        val result = shadowOf(management.get())
        // The result is delivered for the original intent `started`, so it arrives under the
        // request code MainActivity used when it started that intent.
        scenario.onActivity { shadowOf(it).receiveResult(started, result.resultCode, result.resultIntent) }
        return page
    }

    /** Taps [button] on Intro and signs in through the browser. */
    private fun signInThrough(button: Int, expectPath: String) {
        // The launch sits inside use, so the scenario closes even when an assertion fails.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForText(text(button))
            compose.onNodeWithText(text(button)).performClick()
            // peek leaves the start on the queue for completeInBrowser to take.
            compose.waitUntil(5_000) { shadowOf(TestHost.app).peekNextStartedActivity() != null }
            // The page path shows which endpoint the button chose: /auth for log in,
            // /registrations for sign up.
            assertTrue(completeInBrowser(scenario).path!!.endsWith(expectPath))
            compose.waitForText(text(R.string.screen_discover_title))
        }
    }

    @Test
    @Config(shadows = [InstalledBrowser::class], instrumentedPackages = ["net.openid.appauth.browser"])
    fun logsInThroughTheBrowserAndLandsOnDiscover() = signInThrough(R.string.screen_intro_action_log_in, "/auth")

    @Test
    @Config(shadows = [InstalledBrowser::class], instrumentedPackages = ["net.openid.appauth.browser"])
    fun signsUpThroughTheRegistrationPage() = signInThrough(R.string.screen_intro_action_sign_up, "/registrations")

    /**
     * Without the InstalledBrowser shadow, no browser is found, so the Intro screen shows the
     * no-browser error and its action.
     */
    @Test
    fun withoutABrowserLoginOffersToRestart() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText(text(R.string.screen_intro_action_log_in))
            compose.onNodeWithText(text(R.string.screen_intro_action_log_in)).performClick()
            compose.waitForText(text(R.string.screen_intro_auth_error_no_browser))
            compose.onNodeWithText(text(R.string.screen_intro_auth_error_no_browser_action)).assertExists()
            // A null here proves that no activity was started for the tap.
            assertEquals(null, shadowOf(TestHost.app).nextStartedActivity)
        }
    }

    @Test
    fun aWrongDeviceClockOffersTheDateSettings() {
        // The device clock is the platform's: the test starts at the app's side, the token response that AppAuth
        // rejects for an ID token issued too far from the device's time.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForText(text(R.string.screen_intro_action_log_in))
            // Builds AppAuth's ID token validation error with a clock-skew cause; the snackbar
            // text expected below depends on the app telling this error apart from others.
            val skew = AuthorizationException.fromTemplate(AuthorizationException.GeneralErrors.ID_TOKEN_VALIDATION_ERROR,
                IllegalStateException("Issued at time is more than 10 minutes before or after the current time"))
            // The response is null and only the exception is passed, as when AppAuth reports a
            // failed token request.
            scenario.onActivity { (it.authenticationService as KeycloakAuthenticationService).handleTokenResponse(null, skew) }
            compose.waitForText(text(R.string.screen_login_snackbar_login_error_time_incorrect))
            compose.onNodeWithText(text(R.string.screen_login_snackbar_login_error_time_incorrect_action)).performClick()
            // The action's intent is only recorded, and its action shows which settings screen it
            // opens.
            assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(TestHost.app).nextStartedActivity.action)
        }
    }

    @Test
    fun aFailedCodeExchangeReportsTheLoginError() {
        // An authorization code that the token endpoint no longer takes, as after a long wait in the browser.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForText(text(R.string.screen_intro_action_log_in))
            // INVALID_GRANT is AppAuth's error for a grant the token endpoint refuses.
            scenario.onActivity {
                (it.authenticationService as KeycloakAuthenticationService).handleTokenResponse(null, AuthorizationException.TokenRequestErrors.INVALID_GRANT)
            }
            compose.waitForText(text(R.string.screen_intro_login_error))
            // The log-in button is still shown after the error, so the user can try again.
            compose.onNodeWithText(text(R.string.screen_intro_action_log_in)).assertExists()
        }
    }

    /**
     * The account screen is reached through the Saved tab's account icon. The test waits for that
     * icon because it appears only once Saved is shown.
     */
    private fun openAccount() {
        compose.onNodeWithContentDescription(text(R.string.screen_saved_title)).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription(text(R.string.screen_saved_icon_account_alt)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription(text(R.string.screen_saved_icon_account_alt)).performClick()
        compose.waitForText(text(R.string.screen_account_log_out))
    }

    @Test
    @Config(shadows = [InstalledBrowser::class], instrumentedPackages = ["net.openid.appauth.browser"])
    fun logsOutThroughTheBrowserBackToIntro() {
        // launchSignedIn signs in without the browser (TestHost.signIn); in this test only the
        // logout goes through the browser.
        TestHost.launchSignedIn(compose).use { scenario ->
            openAccount()
            compose.onNodeWithText(text(R.string.screen_account_log_out)).performScrollTo().performClick()
            compose.waitUntil(5_000) { shadowOf(TestHost.app).peekNextStartedActivity() != null }
            // A logout path shows that the app opened the end-session page and not a sign-in page.
            assertTrue(completeInBrowser(scenario).path!!.endsWith("/logout"))
            compose.waitForText(text(R.string.screen_intro_action_log_in))
        }
    }

    @Test
    fun withoutABrowserLogoutIsLocal() {
        TestHost.launchSignedIn(compose).use {
            openAccount()
            // With no browser, the tap must end the session on the device alone.
            compose.onNodeWithText(text(R.string.screen_account_log_out)).performScrollTo().performClick()
            compose.waitForText(text(R.string.screen_intro_action_log_in))
            // A null here proves the local logout started no activity.
            assertEquals(null, shadowOf(TestHost.app).nextStartedActivity)
        }
    }

    @Test
    fun aVerifiedEmployeeLoginTurnsOnDevMode() {
        // The stub's seed user with this e-mail signs in; the account screen must then show the
        // debug label, matched as a literal rather than from resources.
        TestHost.launchSignedIn(compose, loginHint = "staff@player.test").use {
            openAccount()
            compose.waitForText("Debug (production)")
        }
    }

    /** Opens the safelisted platforms, an account-scoped call, and waits for the account's [channels] count. */
    private fun openSafelistedChannels(channels: String) {
        openAccount()
        // The safelisting entry is disabled at first, so the test waits until its semantics lose
        // the Disabled flag before tapping it.
        compose.waitUntil(10_000) { compose.onNodeWithText(text(R.string.screen_account_to_safelisting)).run { fetchSemanticsNode().config.contains(SemanticsProperties.Disabled).not() } }
        compose.onNodeWithText(text(R.string.screen_account_to_safelisting)).performClick()
        // Matches by substring because the count is only part of the shown text.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(channels, substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun eachUserCallsWithTheirOwnAccountId() {
        TestHost.launchSignedIn(compose).use { scenario ->
            openSafelistedChannels("1 of 2 channels")
            // localLogout ends the session without the browser and keeps the same activity, so the
            // second user signs in in the same process.
            scenario.onActivity { it.authenticationService.localLogout() }
            compose.waitForText(text(R.string.screen_intro_action_log_in))
            scenario.onActivity { TestHost.signIn(it, loginHint = "staff@player.test") }
            compose.waitForText(text(R.string.screen_discover_title))
            // The count differs from the first user's (1 of 2), so the second request used the
            // second user's account id and not one kept from the first.
            openSafelistedChannels("1 of 5 channels")
        }
    }
}
