package com.alnevel.player.network

import kotlinx.serialization.json.Json

/**
 * The one Json instance for gateway bodies (the Retrofit converter and ApiError parsing). The
 * API models declare only the fields the app reads, so unknown keys are skipped; other settings
 * stay at their defaults.
 */
val json: Json = Json { ignoreUnknownKeys = true }
