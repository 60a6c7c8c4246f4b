// A local stand-in for the servers the app talks to (backend gateway, CDN and upload target, analytics
// collector, crash reports, sign-in server), for tests and the start command: one MockWebServer on 127.0.0.1 whose URL goes
// into the system property player.server.url, from which util.Environment derives every base URL.
package com.alnevel.player.stubserver

import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.util.zip.GZIPInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy

/** An incoming request, read once. */
internal class Req(val method: String, val url: HttpUrl, val headers: Headers, val body: ByteArray) {
    fun json(): JsonObject = runCatching { Json.parseToJsonElement(body.decodeToString()).jsonObject }
        .getOrElse { throw HttpError(apiError(400, "Body is not a JSON object", "BAD_REQUEST")) }
    fun form() = decodeForm(body.decodeToString())
}

class StubServer private constructor(seed: File) : Closeable {
    private val web = MockWebServer()
    internal val store = Store(seed) { url }
    private val signIn = SignIn(store)
    private val gateway = Gateway(store, signIn::accountFor)
    private val cdn = Cdn(store)
    private val events = mutableListOf<JsonObject>()

    /** The server's base URL without a trailing slash, e.g. http://127.0.0.1:41234. */
    val url: String get() = "http://127.0.0.1:${web.port}"

    /** Gateway failures for tests: the next "METHOD /path" request (e.g. "GET /v1/users/me") gets the given response instead, once. */
    val faults: MutableMap<String, MockResponse> = java.util.concurrent.ConcurrentHashMap()

    /** A fault for tests: requests whose path is in failPaths get a 500, or with failOffline a dropped connection. */
    @Volatile var failPaths: Set<String> = emptySet()
    @Volatile var failOffline = false

    private val envelopes = mutableListOf<String>()

    /** The crash-reporting envelopes (Sentry's format: JSON lines) posted so far, oldest first. */
    val crashReports: List<String> get() = synchronized(envelopes) { envelopes.toList() }

    /** The analytics events the tracker has posted so far, oldest first. */
    val analyticsEvents: List<JsonObject> get() = synchronized(events) { events.toList() }

    /**
     * The browser's part of signing in (or out): requests the given authorization (or end-session) URI
     * and returns where the server redirects, e.g. com.alnevel.player://callback?code=...&state=...
     */
    fun signInRedirect(requestUri: String): String {
        val client = OkHttpClient.Builder().followRedirects(false).build()
        client.newCall(Request.Builder().url(requestUri).build()).execute().use { response ->
            return response.header("Location") ?: error("No redirect from $requestUri: HTTP ${response.code} ${response.body?.string()}")
        }
    }

    private fun dispatch(r: RecordedRequest): MockResponse {
        val req = Req(r.method ?: "GET", r.requestUrl ?: return MockResponse().setResponseCode(400), r.headers, r.body.readByteArray())
        faults.remove("${req.method} ${req.url.encodedPath}")?.let { return it }
        if (req.url.encodedPath in failPaths) {
            return if (failOffline) MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST) else apiError(500, "Injected failure")
        }
        return try {
            synchronized(store) {
                signIn.dispatch(req) ?: gateway.dispatch(req) ?: cdn.dispatch(req) ?: collect(req)
                    ?: apiError(404, "No route for ${req.method} ${req.url.encodedPath}", "NOT_FOUND")
            }
        } catch (e: HttpError) {
            e.response
        } catch (e: RuntimeException) {
            apiError(400, "Bad request: ${e.message}", "BAD_REQUEST")
        }
    }

    /** The analytics collector: JSON posts (a tp2 batch adds each of its "data" items) and GET pixel hits; and the crash reports. */
    private fun collect(req: Req): MockResponse? {
        val path = req.url.encodedPath
        val added = when {
            req.method == "POST" && (path == "/" || path == "/com.snowplowanalytics.snowplow/tp2") -> {
                val body = req.json()
                (body["data"] as? JsonArray)?.map { it.jsonObject } ?: listOf(body)
            }
            req.method == "GET" && path == "/i" ->
                listOf(JsonObject(req.url.queryParameterNames.associateWith { JsonPrimitive(req.url.queryParameter(it)) }))
            req.method == "POST" && path.matches(Regex("/api/[^/]+/envelope/")) -> {
                val body = if (req.headers["Content-Encoding"] == "gzip") GZIPInputStream(req.body.inputStream()).readBytes() else req.body
                synchronized(envelopes) { envelopes += body.decodeToString() }
                return MockResponse().setResponseCode(200)
            }
            else -> return null
        }
        synchronized(events) { events += added }
        return MockResponse().setResponseCode(200)
    }

    override fun close() {
        val own = url
        web.shutdown()
        if (System.getProperty(URL_PROPERTY) == own) System.clearProperty(URL_PROPERTY)
    }

    companion object {
        const val URL_PROPERTY = "player.server.url"

        /** Starts the server on 127.0.0.1 (a free port) and points player.server.url at it. */
        @JvmStatic
        @JvmOverloads
        fun start(seed: File = File(System.getProperty("user.dir"), "stubs/server/seed.json")): StubServer {
            val server = StubServer(seed)
            server.web.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = server.dispatch(request)
            }
            server.web.start(InetAddress.getByName("127.0.0.1"), 0)
            System.setProperty(URL_PROPERTY, server.url)
            return server
        }
    }
}
