package com.alnevel.player.storage

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserPreferencesTest {

    /** A preferences file that can't be read (a folder stands in its place) reads as a load failure, and as the defaults, instead of never emitting. */
    @Test
    fun anUnreadableFileReadsAsALoadFailureAndTheDefaults() = runBlocking {
        withTimeout(10.seconds) {
            val file = File(ApplicationProvider.getApplicationContext<Context>().filesDir, "unreadable.preferences_pb").apply { mkdirs() }
            val preferences = UserPreferences(MutableStateFlow(PreferenceDataStoreFactory.create { file }))
            assertTrue(preferences.preferredMusicSortOrder.first().failure is UserPreferencesError.LoadFailure)
            assertEquals(0, preferences.crossfadeDurationSecondsFlow.first())
        }
    }
}
