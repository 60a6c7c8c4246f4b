package com.alnevel.player.app

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.afollestad.assent.internal.Assent
import com.alnevel.player.R
import com.alnevel.player.auth.RCAuth
import com.alnevel.player.player.MusicService
import com.alnevel.player.stubserver.StubServer
import com.alnevel.player.util.Environment
import com.google.firebase.provider.FirebaseInitProvider
import java.time.Duration
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/**
 * The host's part for the app's tests and the start command: one stub server for the whole run (util.Environment
 * reads player.server.url once), the platform pieces Robolectric doesn't start by itself, and the browser's part of
 * signing in.
 */
object TestHost {
    val server: StubServer by lazy { StubServer.start() }

    val app: MainApplication get() = ApplicationProvider.getApplicationContext()

    /** The MusicService that the activity binds to; the tests hand it the commands started for it ([deliverServiceCommands]). */
    internal lateinit var musicService: MusicService
    private var musicServiceController: ServiceController<MusicService>? = null

    fun text(id: Int, vararg args: Any): String = app.getString(id, *args)

    /**
     * Robolectric creates no manifest providers and binds no services by itself: the app's FirebaseInitProvider sets
     * up Firebase, and the activity's bind reaches a real MusicService. Robolectric's default (Wi-Fi) network lacks
     * NET_CAPABILITY_INTERNET, which the app reads as offline. The app's storage gets 400 MB free (ShadowStatFs).
     */
    fun prepare() {
        server
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity.getNetworkCapabilities(connectivity.activeNetwork)).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.alnevel.player.firebaseinitprovider")
        ShadowStatFs.registerStats(app.dataDir, 1_000_000, 100_000, 100_000)
        val intent = Intent(app, MusicService::class.java)
        musicServiceController = Robolectric.buildService(MusicService::class.java, intent).create()
        musicService = musicServiceController!!.get()
        shadowOf(app).setComponentNameAndServiceForBindService(intent.component, musicService.onBind(intent))
    }

    /**
     * The app keeps its DataStores for the life of the process, as on a device; Robolectric gives each test a new
     * application with new files in the same process, so the stores a test opened are forgotten after it.
     */
    private fun forgetDataStores() {
        val perUser = Class.forName("com.alnevel.player.storage.DataStoreModule").getDeclaredField("dataStores")
        (perUser.apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        for (holder in listOf("app.DevelopmentToolsModule", "account.AccountModule", "storage.PreferencesModuleKt")) {
            for (field in Class.forName("com.alnevel.player.$holder").declaredFields.filter { it.name.endsWith("\$delegate") }) {
                val delegate = field.apply { isAccessible = true }.get(null)
                delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
            }
        }
    }

    /**
     * Signs a seed user in at the stub as the browser would (the first one, or the one whose e-mail is [loginHint]),
     * and hands the redirect to the activity as AppAuth's result for the login request code; the app's own code
     * exchange stores the tokens.
     */
    fun signIn(activity: MainActivity, loginHint: String? = null) {
        val base = Environment.Production.keycloakBaseUrl + "/protocol/openid-connect"
        val config = AuthorizationServiceConfiguration(Uri.parse("$base/auth"), Uri.parse("$base/token"))
        val request = AuthorizationRequest.Builder(config, "es-mobile-app", ResponseTypeValues.CODE,
            Uri.parse("com.alnevel.player://callback")).setScopes("openid").setLoginHint(loginHint).build()
        val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(server.signInRedirect(request.toUri().toString()))).build()
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, RCAuth, Activity.RESULT_OK, response.toIntent())
    }

    /**
     * Ends the faults the test injected into the stub server (which lives as long as the JVM) and the test's
     * MusicService, so that its player doesn't play on into the next test, and forgets the test's DataStores and the
     * permission request it left unanswered (Assent queues later requests behind it) before the next test's
     * application is made.
     */
    fun finish() {
        server.failPaths = emptySet()
        server.failOffline = false
        server.faults.clear()
        musicServiceController?.destroy()
        musicServiceController = null
        shadowOf(Looper.getMainLooper()).idle()
        forgetDataStores()
        Assent::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Hands the intents started for MusicService (startService/startForegroundService) to it, as the system would. */
    fun deliverServiceCommands() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className == MusicService::class.java.name) musicService.onStartCommand(intent, 0, 1)
        }
    }

    /** Dismisses Discover's one-time new-feature dialog if it covers the app now (it comes at no fixed time). */
    fun ComposeTestRule.dismissNewFeatureDialog() {
        val cta = text(R.string.general_dialog_promote_feature_rebrand_cta)
        if (onAllNodesWithText(cta).fetchSemanticsNodes().isNotEmpty()) {
            onNodeWithText(cta).performClick()
            waitUntil(10_000) { onAllNodesWithText(cta).fetchSemanticsNodes().isEmpty() }
        }
    }

    /** Waits up to [timeoutMillis] until some node shows [text]. */
    fun ComposeTestRule.waitForText(text: String, timeoutMillis: Long = 15_000) =
        waitUntil(timeoutMillis) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits until [condition] holds. The app's timers run on the main looper's clock, which moves only while something
     * on screen animates: the host lets the time pass as it would on a device.
     */
    fun ComposeTestRule.waitFor(condition: () -> Boolean) = waitUntil(15_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    /** Waits for [label], scrolling the lists to it where it is out of view, and taps it (after the new-feature dialog). */
    fun ComposeTestRule.click(label: String, tap: Boolean = true) {
        dismissNewFeatureDialog()
        waitFor {
            onAllNodesWithText(label).fetchSemanticsNodes().isNotEmpty() ||
                onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().indices.any { i ->
                    runCatching { onAllNodes(hasScrollToNodeAction())[i].performScrollToNode(hasText(label)) }.isSuccess
                }
        }
        if (tap) onAllNodesWithText(label).onFirst().performClick()
    }

    /** Taps the page header's play button and waits, with the app's clock moving, until the player plays [title]. */
    fun ComposeTestRule.playFromHeader(scenario: ActivityScenario<MainActivity>, title: String) {
        onAllNodesWithContentDescription(text(R.string.player_play_alt)).onFirst().performScrollTo().performClick()
        var current: String? = null
        waitFor {
            scenario.onActivity { current = it.bindingAudioPlayer.playerState.value.currentTrack?.title }
            current == title
        }
    }

    /** Launches MainActivity, signs in and waits for Discover (call [prepare] first). Close the scenario when done. */
    fun launchSignedIn(compose: ComposeTestRule, loginHint: String? = null): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { scenario ->
            scenario.onActivity { signIn(it, loginHint) }
            compose.waitForText(text(R.string.screen_discover_title))
        }
}

/**
 * Base of the tests that run the app: the stub server starts before the first application is created (the app
 * reads its URL at start), and each test prepares the host before it launches MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun prepareHost() = TestHost.prepare()

    @After
    fun finishHost() = TestHost.finish()

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestHost.server
        }
    }
}
