/*
 * Drives the account area of the app through the Compose test rule against the server that
 * TestHost runs, with every test launching signed in and most of them reaching Account through
 * openAccount. Navigation helpers chain: closeNewFeatureDialog clears Discover's promotion if it
 * shows, openAccount goes through Saved to Account, and openDeleteDialog builds on openAccount to
 * reach the deletion prompt. The deletion tests read the server store's deleteMailsSent count
 * before acting and compare it afterwards. Other tests switch connectivity off through
 * Robolectric's ConnectivityManager shadow, write to the playlist database directly, or inspect
 * the intents the app started through the application shadow.
 */
package com.alnevel.player.feature.account

import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ActivityScenario
import com.alnevel.player.R
import com.alnevel.player.app.AppTest
import com.alnevel.player.app.MainActivity
import com.alnevel.player.app.TestHost
import com.alnevel.player.app.TestHost.text
import com.alnevel.player.app.TestHost.waitForText
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.jakewharton.processphoenix.PhoenixActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The account screen and the screens it opens, from MainActivity against the stub server. */
class AccountTest : AppTest() {

    /** Discover's one-time new-feature dialog, when it comes up, is closed before going on. */
    private fun closeNewFeatureDialog() {
        // Advancing the main looper's clock by a second runs work posted with a delay of up to
        // that long, so a dialog scheduled on start has its chance to appear before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val close = text(R.string.general_dialog_promote_feature_rebrand_cta)
        // waitForText throws when the text does not appear within 3000 ms; runCatching turns that
        // into the no-dialog case, so the helper works whether or not the dialog shows.
        if (runCatching { compose.waitForText(close, 3_000) }.isSuccess) compose.onNodeWithText(close).performClick()
    }

    /**
     * Goes from the start screen to the Saved tab by its content description, then to the account
     * icon, and returns only once the management entry is on screen, which later taps on that
     * entry rely on.
     */
    private fun openAccount() {
        closeNewFeatureDialog()
        compose.onNodeWithContentDescription(text(R.string.screen_saved_title)).performClick()
        compose.onNodeWithContentDescription(text(R.string.screen_saved_icon_account_alt)).performClick()
        compose.waitForText(text(R.string.screen_account_to_management))
    }

    /**
     * performScrollTo comes before the click because rows below the fold would not be in view;
     * onNodeWithText fails if the text matches more than one node.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Account → Account management → the "Delete account" link. The link is a ClickableText that acts only on a tap whose
     * character offset lies in its own words; Robolectric's legacy text metrics map every point of the line to offset 0
     * or the text's end, so no tap can reach it here and the link's own callback is run from the screen's view model.
     */
    private fun openDeleteDialog(scenario: ActivityScenario<MainActivity>) {
        openAccount()
        tap(text(R.string.screen_account_to_management))
        compose.waitForText("listener@player.test")
        compose.onNodeWithText(text(R.string.screen_account_management_delete_account_action), substring = true).assertExists()
        // The activity's store holds navigation's NavControllerViewModel, whose private
        // viewModelStores map keeps one store per back-stack entry; the one
        // AccountManagementViewModel among all of them belongs to the management screen. Each
        // single() call fails the test if it finds none or more than one, and the reflective field
        // lookup depends on that library's internal field name.
        scenario.onActivity { activity ->
            val nav = activity.viewModelStore.keys().mapNotNull { activity.viewModelStore[it] }.single { it.javaClass.simpleName == "NavControllerViewModel" }
            val stores = nav.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }.get(nav) as Map<*, *>
            stores.values.filterIsInstance<ViewModelStore>().flatMap { s -> s.keys().mapNotNull { s[it] } }
                .filterIsInstance<AccountManagementViewModel>().single().viewState.value.onClickDeleteAccount()
        }
        // The prompt text is the sign that the callback opened the dialog; later steps type into
        // its field.
        compose.waitForText(text(R.string.screen_account_management_delete_account_dialog_prompt))
    }

    /**
     * Reads the server-side counter for the default test user; single() fails unless exactly one
     * account has that email.
     */
    private fun deleteMailsSent() = TestHost.server.store.accounts.single { it.user.email == "listener@player.test" }.deleteMailsSent

    @Test
    fun showsTheAccountValuesAndGreysThemOutOffline() {
        TestHost.launchSignedIn(compose).use {
            openAccount()
            compose.waitForText("listener@player.test")
            compose.waitForText("Personal")
            compose.waitForText(text(R.string.screen_account_menu_safelisting_subtitle_enabled))
            compose.onNodeWithText(text(R.string.screen_account_crossfade_value_off)).assertExists()
            compose.onNodeWithText(text(R.string.screen_account_to_offline_settings)).assertExists()

            // With the default network inactive, Account shows its disabled label and hides the
            // email, and tapping management brings up the no-internet snackbar instead of opening
            // the management screen.
            shadowOf(TestHost.app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
            compose.waitForText(text(R.string.screen_account_to_disabled))
            compose.onNodeWithText("listener@player.test").assertDoesNotExist()
            tap(text(R.string.screen_account_to_management))
            compose.waitForText(text(R.string.general_snackbar_no_internet_error))
            compose.onNodeWithText(text(R.string.screen_account_management_title)).assertDoesNotExist()
        }
    }

    @Test
    fun showsTheSubscriptionWithTheDownloadsLeft() {
        TestHost.launchSignedIn(compose).use {
            openAccount()
            compose.waitForText("Personal")
            tap(text(R.string.screen_account_to_subscription))
            compose.waitForText(text(R.string.screen_subscription_downloads_left))
            compose.waitForText("Safelisting for your channels")
            compose.onNodeWithText("Client work").assertExists()
            compose.onNodeWithText("Personal").assertExists()
            // "4" is the number of downloads left as the store serves it, and the renewal date is
            // checked in its formatted form, "Jan 1, 2035".
            compose.onNodeWithText("4").assertExists()
            compose.onNodeWithText(text(R.string.screen_subscription_renews_on, "Jan 1, 2035")).assertExists()
        }
    }

    @Test
    fun opensTheOpenSourceLicences() {
        TestHost.launchSignedIn(compose).use {
            openAccount()
            tap(text(R.string.screen_account_licenses))
            // nextStartedActivity pops the intent the tap recorded. Robolectric does not launch
            // started activities itself, so the licences activity is built by hand from that same
            // intent.
            val started = shadowOf(TestHost.app).nextStartedActivity
            assertEquals(OssLicensesMenuActivity::class.java.name, started.component!!.className)
            val licences = Robolectric.buildActivity(OssLicensesMenuActivity::class.java, started).setup().get()
            // The activity's first child of the content view is a TextView, and its text must
            // equal the app's name.
            assertEquals(text(R.string.app_name), (licences.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView).text.toString())
        }
    }

    @Test
    fun redoesTheRecommendationsSetup() {
        TestHost.launchSignedIn(compose).use {
            openAccount()
            tap(text(R.string.screen_account_to_recommendations))
            compose.waitForText(text(R.string.screen_personalize_setup_select_music_title))
        }
    }

    @Test
    fun opensSafelistingAndOfflineSettings() {
        TestHost.launchSignedIn(compose).use {
            openAccount()
            compose.waitForText(text(R.string.screen_account_menu_safelisting_subtitle_enabled))
            tap(text(R.string.screen_account_to_safelisting))
            compose.waitForText(text(R.string.screen_safelisted_platforms_add_platform))
            // Back through the dispatcher returns to Account, where the offline settings entry is
            // waited for before it is tapped.
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }
            compose.waitForText(text(R.string.screen_account_to_offline_settings))
            tap(text(R.string.screen_account_to_offline_settings))
            compose.waitForText(text(R.string.screen_offline_settings_toggle_sync_on_wifi_header))
        }
    }

    @Test
    fun debugToolsShowTheIdsToggleFeaturesAndSwitchTheEnvironment() {
        // A verified employee's sign-in turns dev mode on, which shows the debug link on Account.
        TestHost.launchSignedIn(compose, "manager@player.test").use {
            openAccount()
            tap("Debug (production)")
            // The debug screen lists the signed-in user's identifiers, which the store holds for
            // this account.
            compose.waitForText("acct-0007")
            compose.onNodeWithText("6f1c2a90-0007-4c1e-9a51-7d3b0c1e0007").assertExists()

            tap("Reset user preferences")
            compose.waitForText("User preferences reset")
            // Clearing opens the database; a playlist stored since then is gone after the second clear.
            tap("Clear playlist database")
            // The first clear creates the database file; waiting for it ensures the file exists
            // before the row is written straight through SQLite.
            val db = TestHost.app.getDatabasePath("Playlists")
            compose.waitUntil(5_000) { db.exists() }
            SQLiteDatabase.openDatabase(db.path, null, SQLiteDatabase.OPEN_READWRITE).use {
                it.execSQL("INSERT INTO playlist (id, user_id, name, track_count, length_seconds, last_modified) VALUES (1, 'u', 'Kept', 0, 0, 0)")
            }
            tap("Clear playlist database")
            // Polls with a fresh read-only connection until the second clear has emptied the
            // playlist table, so the row inserted between the clears must be gone.
            compose.waitUntil(5_000) {
                SQLiteDatabase.openDatabase(db.path, null, SQLiteDatabase.OPEN_READONLY).use { DatabaseUtils.queryNumEntries(it, "playlist") == 0L }
            }

            compose.onNodeWithText("Experiments").performClick()
            compose.waitForText("CONTROL")
            compose.onNodeWithText("CONTROL").performClick()
            compose.waitForText("test is on")
            compose.onNodeWithText("Local features").performClick()
            compose.waitForText("SEARCH")
            // The first toggleable node under Local features starts on; assertIsOff throws until
            // the click takes effect, so runCatching lets waitUntil keep polling for up to 5 s.
            val toggle = compose.onAllNodes(isToggleable()).onFirst().assertIsOn()
            toggle.performClick()
            compose.waitUntil(5_000) { runCatching { toggle.assertIsOff() }.isSuccess }

            compose.onNodeWithText("Environment").performClick()
            compose.waitForIdle()
            // The drop-down arrow of the environment field
            compose.onNodeWithContentDescription("contentDescription").performScrollTo().performClick()
            compose.waitForText("Staging")
            compose.onNodeWithText("Staging").performClick()
            // Choosing Staging starts PhoenixActivity, whose "phoenix_restart_intents" extra must
            // hold exactly one intent and point at MainActivity, meaning the app restarts into its
            // main screen.
            val rebirth = shadowOf(TestHost.app).nextStartedActivity
            assertEquals(PhoenixActivity::class.java.name, rebirth.component!!.className)
            val restart = rebirth.getParcelableArrayListExtra<Intent>("phoenix_restart_intents")!!.single()
            assertEquals(MainActivity::class.java.name, restart.component!!.className)
        }
    }

    @Test
    fun deletesTheAccountAfterTheTypedWordAndLogsOutLocally() {
        TestHost.launchSignedIn(compose).use {
            // Taking the count first keeps the assertion relative, so changes earlier tests made
            // to the shared store do not matter.
            val mails = deleteMailsSent()
            openDeleteDialog(it)
            compose.onNodeWithText(text(R.string.screen_account_management_delete_account_dialog_subscription_subtitle)).assertExists()
            // The dialog's only text field is filled with lower-case "delete", which the dialog
            // accepts here, since confirming leads to the intro screen.
            compose.onNode(hasSetTextAction()).performTextInput("delete")
            compose.onNodeWithText(text(R.string.screen_account_management_dialog_confirm)).performClick()
            // The intro's log-in action appearing shows that the local session ended after the
            // deletion.
            compose.waitForText(text(R.string.screen_intro_action_log_in))
            // Exactly one deletion mail must have been added on the server for this confirmation.
            assertEquals(mails + 1, deleteMailsSent())
        }
    }

    @Test
    fun aWrongConfirmationWordSendsNoMail() {
        TestHost.launchSignedIn(compose).use {
            val mails = deleteMailsSent()
            openDeleteDialog(it)
            val word = text(R.string.screen_account_management_delete_account_dialog_validation_word)
            // "DELET" is one letter short, so confirming shows the error naming the required word,
            // and the mail count stays the same.
            compose.onNode(hasSetTextAction()).performTextInput("DELET")
            compose.onNodeWithText(text(R.string.screen_account_management_dialog_confirm)).performClick()
            compose.waitForText(text(R.string.screen_account_management_delete_account_dialog_validation_helper_error, word))
            assertEquals(mails, deleteMailsSent())
            // Typing again clears the error; the dialog stays open.
            compose.onNode(hasSetTextAction()).performTextReplacement("DELETE")
            // The replacement text alone removes the error, without pressing confirm again.
            compose.onNodeWithText(text(R.string.screen_account_management_delete_account_dialog_validation_helper_error, word)).assertDoesNotExist()
            compose.onNodeWithText(text(R.string.screen_account_management_delete_account_dialog_prompt)).assertExists()
        }
    }
}
