/*
 * Builds the Snowplow network, tracker and subject configurations from the injected environment.
 */
package com.alnevel.player.analytics

import androidx.compose.ui.text.intl.Locale
import com.alnevel.player.util.Environment
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.SubjectConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.network.HttpMethod
import javax.inject.Inject

class SnowplowBuilder @Inject constructor(environment: Environment) {
    /**
     * Events are sent by POST to the environment's Snowplow host.
     */
    val networkConfig = NetworkConfiguration(
        endpoint = environment.snowplowHost,
        method = HttpMethod.POST,
    )

    /**
     * Payloads are not base64 encoded, and session, platform, screen and application contexts plus
     * lifecycle events are added automatically, while screen views and exceptions are not tracked
     * automatically.
     */
    val trackerConfig = TrackerConfiguration(appId = "com.alnevel.player")
        .base64encoding(false)
        .sessionContext(true)
        .platformContext(true)
        .lifecycleAutotracking(true)
        .screenViewAutotracking(false)
        .screenContext(true)
        .applicationContext(true)
        .exceptionAutotracking(false)

    /**
     * Language comes from the current locale, read once when the builder is created.
     */
    val subjectConfiguration = SubjectConfiguration()
        .language(Locale.current.toString())
}
