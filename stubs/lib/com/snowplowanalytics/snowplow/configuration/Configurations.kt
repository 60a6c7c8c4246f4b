// A stand-in for the Snowplow analytics tracker (com.snowplowanalytics.snowplow), written from this app's calls:
// the network, tracker and subject configurations.
package com.snowplowanalytics.snowplow.configuration

import com.snowplowanalytics.snowplow.network.HttpMethod

/** Where events go: the collector's URL (https is assumed when it names no scheme) and the HTTP method. */
class NetworkConfiguration(val endpoint: String, val method: HttpMethod = HttpMethod.POST)

class TrackerConfiguration(val appId: String) {
    var base64encoding = true; private set
    var sessionContext = true; private set
    var platformContext = true; private set
    var lifecycleAutotracking = false; private set
    var screenViewAutotracking = true; private set
    var screenContext = true; private set
    var applicationContext = true; private set
    var exceptionAutotracking = true; private set

    fun base64encoding(enabled: Boolean) = apply { base64encoding = enabled }
    fun sessionContext(enabled: Boolean) = apply { sessionContext = enabled }
    fun platformContext(enabled: Boolean) = apply { platformContext = enabled }
    fun lifecycleAutotracking(enabled: Boolean) = apply { lifecycleAutotracking = enabled }
    fun screenViewAutotracking(enabled: Boolean) = apply { screenViewAutotracking = enabled }
    fun screenContext(enabled: Boolean) = apply { screenContext = enabled }
    fun applicationContext(enabled: Boolean) = apply { applicationContext = enabled }
    fun exceptionAutotracking(enabled: Boolean) = apply { exceptionAutotracking = enabled }
}

class SubjectConfiguration {
    var language: String? = null; private set
    var userId: String? = null; private set

    fun language(language: String) = apply { this.language = language }
    fun userId(userId: String?) = apply { this.userId = userId }
}
