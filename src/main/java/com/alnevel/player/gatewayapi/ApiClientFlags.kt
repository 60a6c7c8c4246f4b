/*
 * Holds serializable client flags: two boolean switches plus a post-download notice that may be
 * null.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiClientFlags(
    val enableDownloadQuotaBanner: Boolean,
    val postDownloadNotice: String?,
    val enableDownloadCounter: Boolean,
)
