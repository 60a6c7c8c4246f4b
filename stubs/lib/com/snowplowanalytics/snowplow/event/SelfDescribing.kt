// A stand-in for the Snowplow analytics tracker (com.snowplowanalytics.snowplow), written from this app's calls.
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

/** An event given by its self-describing JSON, with the contexts attached to it. */
class SelfDescribing(val eventData: SelfDescribingJson) {
    val customContexts: MutableList<SelfDescribingJson> = mutableListOf()
}
