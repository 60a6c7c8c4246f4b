/*
 * Serializable record pairing an s3TrackId with its waveformUrl and lqMp3Url strings.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiStem(
    val s3TrackId: String,
    val waveformUrl: String,
    val lqMp3Url: String,
)
