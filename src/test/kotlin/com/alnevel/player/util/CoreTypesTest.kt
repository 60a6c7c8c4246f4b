/*
 * Exercises the util helpers under Robolectric, which supplies a working android.os.Parcel: Result
 * combinators, a small list pager driven through AbstractPager, the one-shot event queue, the
 * Duration and Instant parcelers, gateway error mapping from Retrofit responses and Environment
 * URLs read from a system property. Each test builds its own objects; only the environment test
 * touches shared state, a system property it clears again.
 */
package com.alnevel.player.util

import android.os.Parcel
import com.alnevel.player.gatewayapi.ApiError
import com.alnevel.player.gatewayapi.toResult
import com.alnevel.player.model.GatewayError
import java.time.Instant
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.parcelize.Parceler
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class CoreTypesTest {

    @Test
    fun resultMapsSuccessAndFailure() {
        val ok: Result<Int, String> = Success(2)
        val bad: Result<Int, String> = Failure("no")
        assertEquals(Success(4), ok.mapSuccess { it * 2 })
        assertEquals(Failure("no"), bad.mapSuccess { it * 2 })
        assertEquals(Failure(2), bad.mapFailure { it.length })
        // flatMapSuccess lets a success turn into a failure.
        assertEquals(Failure("no!"), ok.flatMapSuccess { Failure("no!") })
        assertEquals(-1, bad.successOr { -1 })
        assertEquals("no", bad.failureOr { "" })
        assertEquals(Success(2 to "a"), combine(ok, Success("a")))
        // combine stops at the first failure: "no" wins over the later "later".
        assertEquals(Failure("no"), combine(ok, bad, Failure("later")))
        var seen = ""
        // ifSuccess returns its receiver, so the chain still reaches ifFailure; on bad only the
        // failure branch runs.
        bad.ifSuccess { seen += "s" }.ifFailure { seen += it }
        assertEquals("no", seen)
    }

    /** Pages of 3 items from a list of 7; offset 3 fails once. */
    private class ListPager(private val items: List<Int>, var failAt: Int? = null) :
        AbstractPager<Pair<List<Int>, Int?>, List<Int>, Unit>(emptyList(), 0, 2, Unit) {
        /**
         * An index counts as loaded while it lies below the current data size: with 3 items, index
         * 2 is loaded and index 3 is not.
         */
        override fun InnerState<List<Int>, Unit>.hasLoaded(index: Int) = index < (pagerState.data?.size ?: 0)
        override suspend fun getPage(offset: Int): Pair<List<Int>, Int?>? {
            // Fails exactly once: failAt is cleared, so a retry at the same offset succeeds.
            if (offset == failAt) return null.also { failAt = null }
            val next = offset + 3
            // Offset 3 gives items 3..5 and next offset 6; offset 6 gives [6], and 9 is not below
            // 7, so the next offset is null and paging ends.
            return items.subList(offset, minOf(next, items.size)) to next.takeIf { it < items.size }
        }
        override fun mergeData(old: List<Int>, fresh: List<Int>) = old + fresh
        override fun getData(page: Pair<List<Int>, Int?>) = page.first
        override fun getNextOffset(page: Pair<List<Int>, Int?>) = page.second
    }

    @Test
    fun pagerLoadsPagesAndReportsErrors() = runBlocking {
        // failAt = 3 makes the second page fail on its first try.
        val pager = ListPager((0..6).toList(), failAt = 3)
        pager.refresh()
        assertEquals(PagerState(listOf(0, 1, 2), false, LoadState.Idle), pager.state.value)
        pager.onItemAccessed(0) // 0 + 2 is loaded: nothing happens
        assertEquals(3, pager.state.value.data?.size)
        // Index 1 plus the lookahead of 2 reaches index 3, which is not loaded, so offset 3 is
        // requested. It returns null, which sets the error flag and leaves the data and offset as
        // they were.
        pager.onItemAccessed(1) // the failing page sets error and keeps the offset
        assertEquals(PagerState(listOf(0, 1, 2), true, LoadState.Idle), pager.state.value)
        // Retries offset 3, now successful, giving 6 items. Index 5 plus 2 is 7, not below 6, so
        // offset 6 loads the last item and the error flag drops.
        pager.onItemAccessed(1)
        pager.onItemAccessed(5)
        assertEquals(PagerState((0..6).toList(), false, LoadState.Idle), pager.state.value)
        // Refresh starts again at offset 0; with failAt already cleared it succeeds.
        pager.refresh() // a first page replaces the data
        assertEquals(listOf(0, 1, 2), pager.state.value.data)
    }

    @Test
    fun eventQueueDeliversEachEventOnce() = runBlocking {
        val queue = mutableEventQueue<String>()
        queue.push("a")
        queue.push("b")
        assertEquals(listOf("a", "b"), queue.take(2).toList())
        // Delivered events are not replayed: with nothing new queued, first() waits out the 100 ms
        // and gives null.
        assertNull(withTimeoutOrNull(100.milliseconds) { queue.first() })
        queue.push("c")
        assertEquals("c", queue.first())
    }

    private fun <T> Parceler<T>.roundTrip(value: T): T {
        val parcel = Parcel.obtain()
        value.write(parcel, 0)
        // Rewinds to the start before reading. Otherwise create would read from the end of what
        // was just written.
        parcel.setDataPosition(0)
        return create(parcel).also { parcel.recycle() }
    }

    @Test
    fun parcelersRoundTrip() {
        assertEquals(1234567.milliseconds, DurationParceler.roundTrip(1234567.milliseconds))
        // A non-zero nanosecond part checks that sub-second precision survives the round trip.
        val instant = Instant.ofEpochSecond(1_700_000_000, 123_456_789)
        assertEquals(instant, InstantParceler.roundTrip(instant))
    }

    @Test
    fun gatewayErrorBodyBecomesFailure() {
        val request = Request.Builder().url("http://localhost:8080/v1/genres").build()
        val json = "application/json".toMediaType()
        // The unknown field "x" is ignored; message and errorCode fill ApiError.
        val clientError = Response.error<String>(404, """{"message":"Not found","errorCode":"E1","x":1}""".toResponseBody(json))
        assertEquals(Failure(GatewayError.Client(404, ApiError("Not found", "E1"))), clientError.toResult(request))
        val unparsable = Response.error<String>(400, "oops".toResponseBody(json))
        // A body that isn't JSON still gives a client error, just without an ApiError.
        assertEquals(Failure(GatewayError.Client(400, null)), unparsable.toResult(request))
        val serverError = Response.error<String>(503, "".toResponseBody(json))
        // A 5xx status with an empty body is expected to map to Unknown rather than to Client.
        assertEquals(Failure(GatewayError.Unknown), serverError.toResult(request))
        assertEquals(Success("body"), Response.success("body").toResult(request))
    }

    @Test
    fun environmentUrlsComeFromTheServerSetting() {
        // Set before the Environment URLs are read. The finally clears it so later tests see no
        // override.
        System.setProperty(Environment.SERVER_URL_PROPERTY, "http://127.0.0.1:43210/")
        try {
            // The trailing slash of the setting is dropped; the Keycloak URL appends
            // /auth/realms/staging to the same base.
            assertEquals("http://127.0.0.1:43210", Environment.Staging.gatewayBaseUrl)
            assertEquals("http://127.0.0.1:43210/auth/realms/staging", Environment.Staging.keycloakBaseUrl)
            assertTrue(Environment.fromId("production") == Environment.Production)
        } finally {
            System.clearProperty(Environment.SERVER_URL_PROPERTY)
        }
    }
}
