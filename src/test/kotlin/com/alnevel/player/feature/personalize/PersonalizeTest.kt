/*
 * Walks the first-run personalization flow of MainActivity: a fresh account signs in, passes
 * Welcome, then the music, content and platform steps, and lands on Discover. Each test signs in a
 * different email, so the account's stored preferences start empty and no earlier run interferes.
 * The preferences helper reads back what the stub gateway saved, letting each test compare the UI
 * path taken with the stored result. Faults for single requests are injected through the server's
 * faults map before launch. A last test reopens the setup from Account and checks that it returns
 * there.
 */
package com.alnevel.player.feature.personalize

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.alnevel.player.R
import com.alnevel.player.app.AppTest
import com.alnevel.player.app.MainActivity
import com.alnevel.player.app.TestHost
import com.alnevel.player.app.TestHost.text
import com.alnevel.player.app.TestHost.waitForText
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test

/** The first-run personalization: welcome, the three setup steps saved to the gateway, the loading screen. */
class PersonalizeTest : AppTest() {

    /**
     * The gateway's preferences of a seed user with none at first. Each test signs in its own new user: the app keeps
     * a user's settings store for the life of the process, and the stub server lives for the whole run.
     */
    private fun preferences(email: String) = synchronized(TestHost.server.store) {
        // The lookup runs under the store's lock because the stub server changes the store from
        // its own threads. first throws if no account has this email. Values are turned into sets
        // so comparisons ignore order.
        TestHost.server.store.accounts.first { it.user.email == email }.preferences.mapValues { it.value.toSet() }
    }

    /**
     * Requiring a click action selects the Next button rather than any plain text with the same
     * label.
     */
    private fun next() = compose.onNode(hasText(text(R.string.global_action_next)) and hasClickAction())

    /**
     * Scrolled first because options can sit below the fold.
     */
    private fun pick(option: String) = compose.onNodeWithText(option).performScrollTo().performClick()

    /** A new user with no preferences signs in and lands on Welcome; Continue opens the music step. */
    private fun welcome(scenario: ActivityScenario<MainActivity>, email: String) {
        // Signs in with loginHint set to the given email.
        scenario.onActivity { TestHost.signIn(it, loginHint = email) }
        compose.waitForText(text(R.string.screen_personalize_setup_welcome_title))
        compose.onNodeWithText(text(R.string.button_label_continue)).performClick()
        compose.waitForText(text(R.string.screen_personalize_setup_select_music_title))
    }

    @Test
    fun aNewUserIsWelcomedAndEachStepIsSavedBeforeDiscover() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            welcome(scenario, "newcomer@player.test")
            compose.waitForText("Ambient")
            // Next stays disabled until at least one music option is picked.
            next().assertIsNotEnabled()
            pick("Ambient")
            next().assertIsEnabled().performClick()
            compose.waitForText(text(R.string.screen_personalize_setup_select_content_title))
            compose.waitForText("Travel")
            pick("Travel")
            next().performClick()
            compose.waitForText(text(R.string.screen_personalize_setup_select_platform_title))
            compose.waitForText("Youtube")
            pick("Youtube")
            next().performClick()
            // A longer 20-second wait, covering the saves and the loading screen before Discover.
            compose.waitForText(text(R.string.screen_discover_title), 20_000)
            // Each step is stored under its own group key, with the option written as a
            // kind-prefixed id.
            assertEquals(mapOf("music-interest" to setOf("genre:ambient"), "content-interest" to setOf("theme:travel"),
                "publishing-platform" to setOf("platform:youtube")), preferences("newcomer@player.test"))
        }
    }

    @Test
    fun backReturnsAStepAndSkipSavesNothing() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            welcome(scenario, "skipper@player.test")
            // Skipping the music step moves on to the content step.
            compose.onNodeWithText(text(R.string.global_action_skip)).performClick()
            compose.waitForText(text(R.string.screen_personalize_setup_select_content_title))
            // Back from the content step returns to the music step, not out of setup.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitForText(text(R.string.screen_personalize_setup_select_music_title))
            // Before each skip, waits for the title of step 0, 1 and 2 in turn: music, content,
            // platform.
            repeat(3) { step ->
                compose.waitForText(text(listOf(R.string.screen_personalize_setup_select_music_title,
                    R.string.screen_personalize_setup_select_content_title, R.string.screen_personalize_setup_select_platform_title)[step]))
                compose.onNodeWithText(text(R.string.global_action_skip)).performClick()
            }
            compose.waitForText(text(R.string.screen_discover_title))
            // Skipping every step sends nothing, so the stored preferences stay empty.
            assertEquals(emptyMap<String, Set<String>>(), preferences("skipper@player.test"))
        }
    }

    @Test
    fun aFailedSaveEndsOnDiscoverWithAnError() {
        // The fault key combines the HTTP method and the path. Saving the music group gets a 500
        // response.
        TestHost.server.faults["POST /v1/personalization-preferences/group/music-interest"] =
            MockResponse().setResponseCode(500).setBody("""{"message":"Internal error"}""")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            welcome(scenario, "unlucky@player.test")
            compose.waitForText("Ambient")
            pick("Ambient")
            next().performClick()
            // The setup error is shown, and the flow still continues to Discover.
            compose.waitForText(text(R.string.screen_personalize_setup_error))
            compose.waitForText(text(R.string.screen_discover_title))
            // The failed save left nothing stored.
            assertEquals(emptyMap<String, Set<String>>(), preferences("unlucky@player.test"))
        }
    }

    @Test
    fun setupOpenedFromAccountReturnsThere() {
        TestHost.launchSignedIn(compose).use {
            // Opens the Saved tab, where the account icon lives.
            compose.onNodeWithContentDescription(text(R.string.screen_saved_title)).performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription(text(R.string.screen_saved_icon_account_alt)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription(text(R.string.screen_saved_icon_account_alt)).performClick()
            compose.waitForText(text(R.string.screen_account_to_recommendations))
            compose.onNodeWithText(text(R.string.screen_account_to_recommendations)).performScrollTo().performClick()
            compose.waitForText(text(R.string.screen_personalize_setup_select_music_title))
            // The user's stored choices come preselected: Next saves them again.
            compose.waitUntil(10_000) { next().fetchSemanticsNode().config.contains(SemanticsProperties.Disabled).not() }
            next().performClick()
            compose.waitForText(text(R.string.screen_personalize_setup_select_content_title))
            // The content step is skipped.
            compose.onNodeWithText(text(R.string.global_action_skip)).performClick()
            compose.waitForText(text(R.string.screen_personalize_setup_select_platform_title))
            // On the platform step, Next is pressed.
            next().performClick()
            // The flow ends back on the Account screen rather than on Discover.
            compose.waitForText(text(R.string.screen_account_to_recommendations), 20_000)
            compose.onNodeWithText(text(R.string.screen_personalize_setup_select_platform_title)).assertDoesNotExist()
        }
    }
}
