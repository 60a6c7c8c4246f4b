package com.alnevel.player.app

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import android.app.Activity
import android.net.Uri
import com.alnevel.player.auth.RCAuth
import com.alnevel.player.R
import com.alnevel.player.player.MusicService
import com.alnevel.player.stubserver.StubServer
import com.alnevel.player.util.Environment
import com.google.firebase.provider.FirebaseInitProvider
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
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

    @Test
    fun showsTheOfflineBannerOnlyWhenTheNetworkIsLost() {
        ActivityScenario.launch(MainActivity::class.java).use {
            val offline = text(R.string.general_banner_user_offline_error_with_action)
            compose.waitUntil(10_000) { compose.onAllNodesWithText(text(R.string.screen_intro_action_log_in)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(offline).assertDoesNotExist()
            val app = ApplicationProvider.getApplicationContext<MainApplication>()
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
            compose.waitUntil(10_000) { compose.onAllNodesWithText(offline).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun startsSignedInOnDiscoverWithTheBottomBar() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { signIn(it) }
            val discover = text(R.string.screen_discover_title)
            compose.waitUntil(15_000) { compose.onAllNodesWithText(discover).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription(text(R.string.screen_saved_title)).assertExists()
        }
    }

    /**
     * Signs the seed user in at the stub as the browser would, and hands the redirect to the activity
     * as AppAuth's result for the login request code (the app's own code exchange stores the tokens).
     */
    private fun signIn(activity: MainActivity) {
        val base = Environment.Production.keycloakBaseUrl + "/protocol/openid-connect"
        val config = AuthorizationServiceConfiguration(Uri.parse("$base/auth"), Uri.parse("$base/token"))
        val request = AuthorizationRequest.Builder(config, "es-mobile-app", ResponseTypeValues.CODE,
            Uri.parse("com.alnevel.player://callback")).setScopes("openid").build()
        val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(server.signInRedirect(request.toUri().toString()))).build()
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, RCAuth, Activity.RESULT_OK, response.toIntent())
    }

    @Before
    fun setUp() = prepareHost()

    companion object {
        private lateinit var server: StubServer

        /**
         * Robolectric creates no manifest providers and binds no services by itself: the app's
         * FirebaseInitProvider sets up Firebase, and the activity's bind reaches a real MusicService.
         * Robolectric's default (Wi-Fi) network lacks NET_CAPABILITY_INTERNET, which the app reads as offline.
         * The start command (StartApp) prepares the host the same way.
         */
        fun prepareHost() {
            val connectivity = ApplicationProvider.getApplicationContext<MainApplication>().getSystemService(ConnectivityManager::class.java)!!
            shadowOf(connectivity.getNetworkCapabilities(connectivity.activeNetwork)).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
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
