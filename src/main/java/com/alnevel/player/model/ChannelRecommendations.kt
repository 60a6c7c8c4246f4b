/*
 * Pairs a channel with a list of tracks, compared field by field.
 */
package com.alnevel.player.model

data class ChannelRecommendations(
    val channel: Channel,
    val tracks: List<Track>
)
