package com.alnevel.player.util

/**
 * The backend environments. Every server address comes from one setting, the Java system property
 * player.server.url (default http://localhost:8080), so a run only reaches the server it names:
 * the gateway at its root, sign-in under /auth/realms/<id>, analytics at its root and the
 * marketing cloud under /marketingcloud/. The SDK keys are plain per-environment names; the
 * feature flag clients read bundled datafiles.
 */
enum class Environment(val id: String) {
    Development("development"),
    Staging("staging"),
    Production("production");

    val gatewayBaseUrl: String get() = serverUrl()

    val keycloakBaseUrl: String get() = "${serverUrl()}/auth/realms/$id"

    val snowplowHost: String get() = serverUrl()

    val anonOptimizelySdkKey: String get() = "anon-$id"

    val acctOptimizelySdkKey: String get() = "acct-$id"

    val marketingCloudConfig: MarketingCloudProjectConfig
        get() = MarketingCloudProjectConfig(
            applicationId = "player-$id",
            accessToken = "player-$id",
            serverUrl = "${serverUrl()}/marketingcloud/",
            mid = "player-$id",
            senderId = "player-$id",
        )

    companion object {
        const val SERVER_URL_PROPERTY = "player.server.url"

        fun fromId(id: String): Environment = entries.first { it.id == id }

        private fun serverUrl(): String =
            (System.getProperty(SERVER_URL_PROPERTY) ?: "http://localhost:8080").trimEnd('/')
    }
}

/**
 * The settings one environment's marketing cloud SDK is configured with.
 */
data class MarketingCloudProjectConfig(
    val applicationId: String,
    val accessToken: String,
    val serverUrl: String,
    val mid: String,
    val senderId: String,
)
