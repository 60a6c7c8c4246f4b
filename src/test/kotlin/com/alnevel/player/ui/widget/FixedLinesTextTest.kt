/*
 * Renders FixedLinesText inside a Robolectric-launched ComponentActivity, driven by an empty
 * compose rule, then reads the node's text semantics to check the padding before and after the
 * text state changes.
 */
package com.alnevel.player.ui.widget

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FixedLinesTextTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The Text semantics property is a list; with a single entry, joinToString returns just that
     * text. fetchSemanticsNode fails unless exactly one node carries the "text" tag.
     */
    private fun shown() = compose.onNodeWithTag("text").fetchSemanticsNode().config[SemanticsProperties.Text].joinToString()

    /** A new text is padded for its own line count, not the one of the text before it. */
    @Test
    fun padsANewTextToTheGivenLines() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // ActivityScenario.launch can only resolve ComponentActivity once Robolectric's shadow
        // package manager knows it. The IfNotPresent form leaves an existing entry alone.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        // Snapshot state, so the later assignment recomposes the content with the new text.
        var text by mutableStateOf("one\ntwo")
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            scenario.onActivity { it.setContent { FixedLinesText(text, lines = 3, modifier = Modifier.testTag("text")) } }
            compose.waitForIdle()
            // Two lines padded to three: one padding line, a single space, joined by "\n".
            assertEquals("one\ntwo\n ", shown())
            text = "one"
            compose.waitForIdle()
            // "one" needs two padding lines. Keeping the earlier two-line count would give only
            // "one\n ".
            assertEquals("one\n \n ", shown())
        }
    }
}
