/*
 * Serializable model holding a list of per-platform entries, each with limit, count, platform
 * string and its safelisted channels, mapped by property names through kotlinx.serialization.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
public data class ApiSafelistedPlatforms(
    public val data: List<ApiPlatformData>
) {

    @Serializable
    public data class ApiPlatformData(
        public val limit: Int,
        public val count: Int,
        public val platform: String,
        public val safelistedChannels: List<ApiSafelistedChannel>
    )

}
