/*
 * Serializable response model carrying download quota counts, an optional error code and upsell
 * details.
 */
package com.alnevel.player.gatewayapi

import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class ApiFeatureAccessDownload(
    val data: DownloadInfo?,
    val errorCode: String? = null,
    val upsell: ApiFeatureAccessUpsell?
) {
    /**
     * The renewal date needs InstantSerializer because kotlinx.serialization has no built-in
     * serializer for java.time.Instant.
     */
    @Serializable
    data class DownloadInfo(
        val remaining: Int,
        val limit: Int,
        @Serializable(with = InstantSerializer::class)
        val renewalDate: Instant?
    )
}
