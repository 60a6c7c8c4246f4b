package com.alnevel.player.app

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alnevel.player.R
import com.alnevel.player.player.MusicService
import com.alnevel.player.stubserver.StubServer
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start on the real MainApplication, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun text(id: Int) = ApplicationProvider.getApplicationContext<MainApplication>().getString(id)

    @Test
    fun startsLoggedOutOnTheIntroScreen() {
        ActivityScenario.launch(MainActivity::class.java).use {
            val logIn = text(R.string.screen_intro_action_log_in)
            compose.waitUntil(10_000) { compose.onAllNodesWithText(logIn).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(text(R.string.screen_intro_action_sign_up)).assertExists()
        }
    }

    @Before
    fun setUp() = prepareHost()

    companion object {
        private lateinit var server: StubServer

        /**
         * Robolectric creates no manifest providers and binds no services by itself: the app's
         * FirebaseInitProvider sets up Firebase, and the activity's bind reaches a real MusicService.
         * The start command (StartApp) prepares the host the same way.
         */
        fun prepareHost() {
            Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.alnevel.player.firebaseinitprovider")
            val app = ApplicationProvider.getApplicationContext<MainApplication>()
            val intent = Intent(app, MusicService::class.java)
            shadowOf(app).setComponentNameAndServiceForBindService(
                intent.component,
                Robolectric.buildService(MusicService::class.java, intent).create().get().onBind(intent),
            )
        }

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
