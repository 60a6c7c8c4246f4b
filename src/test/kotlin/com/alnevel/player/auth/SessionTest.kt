package com.alnevel.player.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.alnevel.player.R
import com.alnevel.player.app.AppTest
import com.alnevel.player.app.MainActivity
import com.alnevel.player.app.TestHost
import com.alnevel.player.app.TestHost.text
import com.alnevel.player.app.TestHost.waitForText
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.browser.BrowserDescriptor
import net.openid.appauth.browser.BrowserMatcher
import net.openid.appauth.browser.BrowserSelector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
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

    /** The browser's part: the page AppAuth opened, and where the stub sends it back. */
    private fun nextBrowserPage(): Pair<Intent, String> {
        val started = shadowOf(TestHost.app).nextStartedActivity
        assertEquals(AuthorizationManagementActivity::class.java.name, started.component?.className)
        @Suppress("DEPRECATION")
        val page = started.getParcelableExtra<Intent>("authIntent")!!
        return started to TestHost.server.signInRedirect(page.data.toString())
    }

    private fun deliver(activity: MainActivity, requestCode: Int, data: Intent) {
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, requestCode, Activity.RESULT_OK, data)
    }

    /** Taps [button] on Intro, lets the browser sign in and hands the redirect back as AppAuth would. */
    private fun signInThrough(button: Int, expectPath: String) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForText(text(button))
            compose.onNodeWithText(text(button)).performClick()
            compose.waitUntil(5_000) { shadowOf(TestHost.app).peekNextStartedActivity() != null }
            val (started, redirect) = nextBrowserPage()
            val request = AuthorizationRequest.jsonDeserialize(started.getStringExtra("authRequest")!!)
            assertTrue(request.configuration.authorizationEndpoint.path!!.endsWith(expectPath))
            val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(redirect)).build()
            scenario.onActivity { deliver(it, RCAuth, response.toIntent()) }
            compose.waitForText(text(R.string.screen_discover_title))
        }
    }

    @Test
    @Config(shadows = [InstalledBrowser::class], instrumentedPackages = ["net.openid.appauth.browser"])
    fun logsInThroughTheBrowserAndLandsOnDiscover() = signInThrough(R.string.screen_intro_action_log_in, "/auth")

    @Test
    @Config(shadows = [InstalledBrowser::class], instrumentedPackages = ["net.openid.appauth.browser"])
    fun signsUpThroughTheRegistrationPage() = signInThrough(R.string.screen_intro_action_sign_up, "/registrations")

    @Test
    fun withoutABrowserLoginOffersToRestart() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText(text(R.string.screen_intro_action_log_in))
            compose.onNodeWithText(text(R.string.screen_intro_action_log_in)).performClick()
            compose.waitForText(text(R.string.screen_intro_auth_error_no_browser))
            compose.onNodeWithText(text(R.string.screen_intro_auth_error_no_browser_action)).assertExists()
            assertEquals(null, shadowOf(TestHost.app).nextStartedActivity)
        }
    }
}
