// A stand-in for the Snowplow analytics tracker (com.snowplowanalytics.snowplow), written from this app's calls:
// a tracker with a session and a subject that posts each tracked event as JSON to the configured collector.
package com.snowplowanalytics.snowplow

import android.content.Context
import android.util.Log
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.SubjectConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.event.SelfDescribing
import java.util.UUID
import java.util.concurrent.Executors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

object Snowplow {
    private var tracker: Tracker? = null

    val defaultTracker: Tracker?
        @JvmName("defaultTracker") get() = tracker

    fun getDefaultTracker(): Tracker? = tracker

    /** Creates the tracker and makes it the default one. */
    fun createTracker(
        context: Context,
        namespace: String,
        network: NetworkConfiguration,
        tracker: TrackerConfiguration,
        subject: SubjectConfiguration,
    ): Tracker = Tracker(namespace, network, tracker, Subject(subject.userId, subject.language)).also {
        this.tracker = it
    }
}

class Session {
    val sessionId: String = UUID.randomUUID().toString()
}

class Subject(var userId: String?, var language: String?)

class Tracker(
    val namespace: String,
    private val network: NetworkConfiguration,
    private val config: TrackerConfiguration,
    val subject: Subject,
) {
    val session = Session()

    private val client = OkHttpClient()
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "snowplow-emitter").apply { isDaemon = true } }

    /** Builds the event's JSON now and posts it off the calling thread; a failed post is logged and dropped. */
    fun track(event: SelfDescribing) {
        val json = event.eventData.toJson()
            .put("contexts", JSONArray(event.customContexts.map { it.toJson() }))
            .put("eventId", UUID.randomUUID().toString())
            .put("timestamp", System.currentTimeMillis())
            .put("appId", config.appId)
            .put("namespace", namespace)
            .put("userId", subject.userId ?: JSONObject.NULL)
            .put("language", subject.language ?: JSONObject.NULL)
        if (config.sessionContext) json.put("sessionId", session.sessionId)
        val url = if ("://" in network.endpoint) network.endpoint else "https://${network.endpoint}"
        executor.execute {
            try {
                val body = json.toString().toRequestBody("application/json".toMediaType())
                client.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
                    if (!response.isSuccessful) Log.w("Snowplow", "Event not accepted: HTTP ${response.code}")
                }
            } catch (e: Exception) {
                Log.w("Snowplow", "Event not sent", e)
            }
        }
    }
}
