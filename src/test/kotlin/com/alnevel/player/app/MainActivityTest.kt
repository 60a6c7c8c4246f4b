/*
 * Launches MainActivity with ActivityScenario on the real application and checks the compose tree:
 * the intro when signed out, the offline banner once the default network goes inactive, and
 * Discover with the bottom bar after TestHost.signIn. Texts are read from the app's resources, so
 * the checks follow the strings.
 */
package com.alnevel.player.app

import android.net.ConnectivityManager
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alnevel.player.R
import com.alnevel.player.app.TestHost.waitForText
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The app's start on the real MainApplication, against the stub server. */
class MainActivityTest : AppTest() {

    private fun text(id: Int) = TestHost.text(id)

    @Test
    fun startsLoggedOutOnTheIntroScreen() {
        ActivityScenario.launch(MainActivity::class.java).use {
            val logIn = text(R.string.screen_intro_action_log_in)
            // The test waits for the intro's log-in text first, since assertExists on the sign-up
            // text does not wait.
            compose.waitUntil(10_000) { compose.onAllNodesWithText(logIn).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(text(R.string.screen_intro_action_sign_up)).assertExists()
        }
    }

    @Test
    fun showsTheOfflineBannerOnlyWhenTheNetworkIsLost() {
        ActivityScenario.launch(MainActivity::class.java).use {
            val offline = text(R.string.general_banner_user_offline_error_with_action)
            compose.waitUntil(10_000) { compose.onAllNodesWithText(text(R.string.screen_intro_action_log_in)).fetchSemanticsNodes().isNotEmpty() }
            // The banner must be absent before the network drops, so the later wait ties it to
            // that change.
            compose.onNodeWithText(offline).assertDoesNotExist()
            val app = ApplicationProvider.getApplicationContext<MainApplication>()
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
            compose.waitUntil(10_000) { compose.onAllNodesWithText(offline).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun startsSignedInOnDiscoverWithTheBottomBar() {
        // The activity starts signed out and is then signed in on the main thread through
        // onActivity, so the start passes from signed out to signed in.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { TestHost.signIn(it) }
            compose.waitForText(text(R.string.screen_discover_title))
            compose.onNodeWithContentDescription(text(R.string.screen_saved_title)).assertExists()
        }
    }
}
