/*
 * Checks under Robolectric that the application context's package is the build's application id,
 * and how the util rangeTo works between two instants.
 */
package com.alnevel.player

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.alnevel.player.util.rangeTo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import kotlin.time.Duration.Companion.milliseconds

@RunWith(RobolectricTestRunner::class)
class BuildTest {
    @Test
    fun runsTheAppsOwnCodeOnTheAppsPackage() {
        assertEquals(BuildConfig.APPLICATION_ID, ApplicationProvider.getApplicationContext<Context>().packageName)
        // 10 s to 11 500 ms after the epoch is 1.5 s, so the range equals 1500 ms.
        assertEquals(1500.milliseconds, Instant.ofEpochSecond(10)..Instant.ofEpochMilli(11_500))
    }
}
