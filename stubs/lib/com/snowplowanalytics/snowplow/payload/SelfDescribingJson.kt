// A stand-in for the Snowplow analytics tracker (com.snowplowanalytics.snowplow), written from this app's calls.
package com.snowplowanalytics.snowplow.payload

import org.json.JSONObject

/** A JSON object tagged with the schema that describes it; [data] is a map (nested maps and lists allowed). */
class SelfDescribingJson(val schema: String, val data: Any? = null) {
    fun toJson(): JSONObject = JSONObject().put("schema", schema).put("data", JSONObject.wrap(data ?: emptyMap<String, Any?>()))
}
