/*
 * Serializable wrapper for the list of channels a channel search returns.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class YoutubeChannelSearchResult(val searchResults: List<ApiYoutubeChannel>)
