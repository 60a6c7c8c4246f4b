package com.alnevel.player.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.alnevel.player.R
import com.alnevel.player.stubserver.StubServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start on the real MainApplication, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun text(id: Int) = ApplicationProvider.getApplicationContext<MainApplication>().getString(id)

    @Test
    fun startsLoggedOutOnTheIntroScreen() {
        val logIn = text(R.string.screen_intro_action_log_in)
        compose.waitUntil(10_000) { compose.onAllNodesWithText(logIn).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text(R.string.screen_intro_action_sign_up)).assertExists()
    }

    companion object {
        private lateinit var server: StubServer

        // Environment reads player.server.url lazily, so starting the server before the first test's
        // activity is enough.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }
}
