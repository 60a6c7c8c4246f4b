/*
 * Opens the licences entry from Account and checks that the licences activity the app starts shows
 * the app's name. It taps Saved, waits up to 15 s for the Saved title, and then opens the account
 * icon. It then waits for a scrollable container, scrolls the first one to the licences row and
 * taps it. The recorded intent is then used to build the activity by hand, and its first content
 * child is compared with the app name.
 */
package com.alnevel.player.feature.account

import android.widget.TextView
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.alnevel.player.R
import com.alnevel.player.app.AppTest
import com.alnevel.player.app.TestHost
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The account screen's open-source licences: the licences activity (the stubs/lib stand-in) opens with its title. */
class OssLicensesTest : AppTest() {

    @Test
    fun licencesButtonOpensTheLicencesActivityWithItsTitle() {
        TestHost.launchSignedIn(compose).use {
            compose.onNodeWithContentDescription(TestHost.text(R.string.screen_saved_title)).performClick()
            // The tap only starts navigation, so this polls until a node with the Saved title
            // exists before the account icon is looked up.
            compose.waitUntil(15_000) {
                compose.onAllNodesWithText(TestHost.text(R.string.screen_saved_title)).fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithContentDescription(TestHost.text(R.string.screen_saved_icon_account_alt)).performClick()
            val licences = TestHost.text(R.string.screen_account_licenses)
            compose.waitUntil(15_000) { compose.onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
            // The licences row can lie below the fold; scrolling the first scrollable node to a
            // node with that text brings it into view before the tap.
            compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(licences))
            compose.onNodeWithText(licences).performClick()

            // Robolectric records started activities without launching them, so the intent is
            // popped here and fed to buildActivity.
            val started = shadowOf(TestHost.app).nextStartedActivity
            assertEquals(OssLicensesMenuActivity::class.java.name, started.component?.className)
            val activity = Robolectric.buildActivity(OssLicensesMenuActivity::class.java, started).setup().get()
            // The content view's first child must be a TextView; the cast fails the test
            // otherwise.
            val shown = (activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView).text
            assertEquals(TestHost.text(R.string.app_name), shown.toString())
        }
    }
}
