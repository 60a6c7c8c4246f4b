// A stand-in for the Snowplow analytics tracker (com.snowplowanalytics.snowplow), written from this app's calls.
package com.snowplowanalytics.snowplow.network

/** How events are sent to the collector; the app sends them with POST. */
enum class HttpMethod { POST }
