/*
 * Deserializes an upload-link reply that nests a file id, a URL and headers.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
public data class ApiAssetUploadLinkResponse(
    public val data: Data,
) {
    @Serializable
    public data class Data(
        public val fileId: String,
        public val url: String,
        public val requiredHeaders: Map<String, String>,
    )
}
