/*
 * Drives the signed-in app through TestHost and inspects what the test server receives: analytics
 * events, faulted requests and crash reports, plus the marketing SDK's profile and push state. The
 * collector keeps every event of the run, so skipEarlierEvents records its size before each test
 * and events() drops that prefix before filtering by schema. Each test launches with use, so the
 * activity closes at the end, and it polls the compose rule with timeouts instead of expecting
 * results at once.
 */
package com.alnevel.player.analytics

import android.app.NotificationManager
import android.content.ContextWrapper
import android.content.res.Resources
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.alnevel.player.R
import com.alnevel.player.app.AppTest
import com.alnevel.player.app.MainApplication
import com.alnevel.player.app.TestHost
import com.alnevel.player.app.TestHost.text
import com.alnevel.player.app.TestHost.waitForText
import com.alnevel.player.experiment.FeatureFlag
import com.alnevel.player.experiment.FeatureFlagVariationGroup
import com.alnevel.player.util.reinitializeSentry
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import io.sentry.Sentry
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Analytics, feature flags, marketing push binding and the gateway's request plumbing, through the running app. */
class PlumbingTest : AppTest() {

    /**
     * This is the id the app is expected to pass on for the signed-in user: the marketing profile
     * id and the user id in crash reports.
     */
    private val listener = "6f1c2a90-0001-4c1e-9a51-7d3b0c1e0001"

    /** The collector lives for the whole run: each test reads the events posted after its start. */
    private var firstEvent = 0

    @Before
    fun skipEarlierEvents() {
        // events() skips this many entries, the ones posted before this test.
        firstEvent = TestHost.server.analyticsEvents.size
    }

    /**
     * A missing schema gives an empty string instead of null, so the containment checks in
     * events() and context() can run on every event.
     */
    private fun JsonObject.schema() = this["schema"]?.jsonPrimitive?.content.orEmpty()

    /** The events of [schema] (e.g. "flag_decision") that the collector got during this test. */
    private fun events(schema: String) = TestHost.server.analyticsEvents.drop(firstEvent).filter { "/$schema/" in it.schema() }

    /** The data of the event's context of schema [name] (e.g. "account_id"). */
    private fun JsonObject.context(name: String) =
        (this["contexts"] as JsonArray).map { it.jsonObject }.first { "/$name/" in it.schema() }["data"]!!.jsonObject

    private fun JsonObject.field(name: String) = this[name]!!.jsonPrimitive.content

    @Test
    fun aScreenViewReachesTheCollectorWithItsContexts() {
        TestHost.launchSignedIn(compose).use {
            fun JsonObject.onDiscover() = context("mobile_app_context").field("screen") == "discover"
            // The launch can post several screen views, so the test waits up to 10 s for the
            // Discover one.
            compose.waitUntil(10_000) { events("screen_view").any { it.onDiscover() } }
            val event = events("screen_view").first { it.onDiscover() }
            assertEquals("acct-0001", event.context("account_id").field("account_id"))
            assertEquals("410", event.context("client_version").field("client_version"))
            assertTrue(event.context("mobile_app_context").field("anonymous_user_id").isNotEmpty())
        }
    }

    @Test
    fun aFlagIsDecidedFromTheBundledDatafileAndTracked() {
        TestHost.launchSignedIn(compose).use {
            compose.onNodeWithContentDescription(text(R.string.screen_browse_title)).performClick()
            compose.waitUntil(10_000) { events("flag_decision").isNotEmpty() }
            val decision = events("flag_decision").first()["data"]!!.jsonObject
            assertEquals("mobile_test_development_flag", decision.field("flag_key"))
            assertEquals("on", decision.field("variation_key"))
            assertEquals("true", decision.field("enabled"))
        }
    }

    @Test
    fun aForcedDecisionFromTheDebugScreenTurnsTheFlag() {
        // Signed in with the staff hint, the Account screen is expected to list the Debug entry.
        TestHost.launchSignedIn(compose, loginHint = "staff@player.test").use {
            openAccount()
            compose.waitForText("Debug (production)")
            compose.onNodeWithText("Debug (production)").performScrollTo().performClick()
            compose.onNodeWithText("Experiments").performClick()
            // The anonymous users' flags come first; the bundled datafile has the example flag off.
            compose.waitForText(FeatureFlag.Example.flagKey)
            compose.waitForText(FeatureFlagVariationGroup.CONTROL.name)
            // Clicking the first CONTROL entry, which belongs to the anonymous example flag,
            // forces its decision; the description of the TEST variation then shows.
            compose.onAllNodesWithText(FeatureFlagVariationGroup.CONTROL.name).onFirst().performClick()
            compose.waitForText(FeatureFlag.Example.variations.first { it.group == FeatureFlagVariationGroup.TEST }.description)
            // The forced decision must also reach the collector with variation on.
            compose.waitUntil(5_000) {
                events("flag_decision").map { it["data"]!!.jsonObject }.any { it.field("flag_key") == FeatureFlag.Example.flagKey && it.field("variation_key") == "on" }
            }
        }
    }

    private fun openAccount() {
        compose.onNodeWithContentDescription(text(R.string.screen_saved_title)).performClick()
        // The account icon appears only after Saved loads, so the test waits for it before
        // clicking.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription(text(R.string.screen_saved_icon_account_alt)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription(text(R.string.screen_saved_icon_account_alt)).performClick()
    }

    @Test
    fun aRejectedTokenIsRefreshedAndTheCallRetried() {
        TestHost.launchSignedIn(compose).use { scenario ->
            var before: String? = null
            scenario.onActivity { before = it.authenticationService.getAccessToken() }
            // The fault answers GET /v1/users/me with 401. The email can appear only if the app
            // refreshes the token and repeats the call.
            TestHost.server.faults["GET /v1/users/me"] = MockResponse().setResponseCode(401).setBody("""{"message":"Token expired"}""")
            openAccount()
            compose.waitForText("listener@player.test")
            // An empty map shows the fault was used up, so the first call did get the 401.
            assertTrue(TestHost.server.faults.isEmpty())
            scenario.onActivity { assertNotEquals(before, it.authenticationService.getAccessToken()) }
        }
    }

    private fun marketingSdk(): SFMCSdk {
        var sdk: SFMCSdk? = null
        // The code relies on requestSdk calling back before it returns; otherwise sdk stays null
        // and !! throws.
        SFMCSdk.requestSdk { sdk = it }
        return sdk!!
    }

    private fun marketingPushEnabled(): Boolean {
        var enabled = false
        // As in marketingSdk, the flag is read only if mp calls back before returning; otherwise
        // false is returned.
        marketingSdk().mp { enabled = it.notificationManager.notificationsEnabled }
        return enabled
    }

    @Test
    fun signingInBindsTheUserForMarketingPushAndSigningOutStopsIt() {
        // The marketing cloud is a plain stand-in, one per process: the test starts it unbound and ends at what the
        // app hands it.
        marketingSdk().identity.setProfileId("")
        marketingSdk().mp { it.notificationManager.disableNotifications() }
        // Inside, the test waits until the app has set the listener id as the profile id and
        // enabled push.
        TestHost.launchSignedIn(compose).use { scenario ->
            compose.waitUntil(5_000) { marketingSdk().identity.profileId == listener && marketingPushEnabled() }
            val channel = TestHost.app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("marketing")
            assertEquals(text(R.string.notification_channel_marketing), channel.name)
            // localLogout signs out without going through the UI, and push must then turn off
            // within 5 s.
            scenario.onActivity { it.authenticationService.localLogout() }
            compose.waitUntil(5_000) { !marketingPushEnabled() }
        }
    }

    @Test
    fun aGatewayServerErrorIsReportedToSentryWithTheSignedInUser() {
        // The build names no DSN, so no report leaves the machine; this run hands Sentry's setup one for the stub server.
        val dsn = TestHost.server.url.replace("://", "://key@") + "/1"
        val app = TestHost.app as MainApplication
        // Only getString(R.string.sentry_dsn) on these resources is changed; every other id and
        // call goes to the app's own resources.
        val withDsn = object : ContextWrapper(app) {
            private val resources = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                override fun getString(id: Int) = if (id == R.string.sentry_dsn) dsn else super.getString(id)
            }
            override fun getResources() = resources
        }
        reinitializeSentry(withDsn, app.environment)
        // The Discover hero request answers 500, which the app is expected to report.
        TestHost.server.faults["GET /v1/view/discover/hero"] = MockResponse().setResponseCode(500)
        try {
            TestHost.launchSignedIn(compose).use {
                compose.waitUntil(15_000) {
                    // A matching report names the failing path and carries the listener id as the
                    // user's id.
                    TestHost.server.crashReports.any { "/v1/view/discover/hero" in it && "\"id\":\"$listener\"" in it }
                }
            }
        } finally {
            // Closing Sentry in finally keeps this setup from outliving the test, even when the
            // wait fails.
            Sentry.close()
        }
    }
}
