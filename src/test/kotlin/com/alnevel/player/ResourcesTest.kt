/*
 * Loads the app's resources under Robolectric through the shared application context: strings with
 * format arguments, plurals, drawables, the theme's primary colour, two Lottie animations and a
 * bundled feature flag datafile.
 */
package com.alnevel.player

import android.app.Application
import android.content.Context
import android.util.TypedValue
import androidx.test.core.app.ApplicationProvider
import com.airbnb.lottie.LottieCompositionFactory
import com.optimizely.ab.config.DatafileProjectConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Plain Application: the manifest's MainApplication does not compile yet.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun loadsStringsPluralsAndDrawables() {
        assertEquals("Discover", context.getString(R.string.screen_discover_title))
        assertEquals("Added to Road trip", context.getString(R.string.general_snackbar_track_added_to, "Road trip"))
        assertEquals("3 of 5 pages", context.getString(R.string.screen_safelisted_platforms_subtitle_multiple_facebook, 3, 5))
        // The count is passed twice: once to pick the plural form (1 picks one, 12 picks other)
        // and once as the format argument.
        assertEquals("1 track", context.resources.getQuantityString(R.plurals.general_amount_tracks, 1, 1))
        assertEquals("12 tracks", context.resources.getQuantityString(R.plurals.general_amount_tracks, 12, 12))
        val drawable = context.getDrawable(R.drawable.ic_play_arrow_white)!!
        // A positive intrinsic width shows the drawable was inflated with a size, not merely
        // found.
        assertTrue(drawable.intrinsicWidth > 0)
        assertNotNull(context.getDrawable(R.drawable.ic_soundmatch))
    }

    @Test
    fun themeApplies() {
        context.setTheme(R.style.Theme_Epidemic)
        val value = TypedValue()
        // resolveAttribute returns false when the theme lacks the attribute; with resolveRefs
        // true, value.data holds the final colour, which is compared against brand_moss.
        assertTrue(context.theme.resolveAttribute(android.R.attr.colorPrimary, value, true))
        assertEquals(context.getColor(R.color.brand_moss), value.data)
    }

    @Test
    fun rawFilesParse() {
        // The result's value is null when the animation fails to parse.
        assertNotNull(LottieCompositionFactory.fromRawResSync(context, R.raw.now_playing_animation).value)
        assertNotNull(LottieCompositionFactory.fromRawResSync(context, R.raw.personalize_loading).value)
        val datafile = context.resources.openRawResource(R.raw.optimizely_datafile_acct_prod).reader().readText()
        val config = DatafileProjectConfig.Builder().withDatafile(datafile).build()
        // The flag must exist in the parsed datafile with exactly the variations off and on, in
        // that order.
        assertEquals(listOf("off", "on"), config.getFlagVariationsMap()["mobile_test_development_flag"]!!.map { it.key })
    }
}
