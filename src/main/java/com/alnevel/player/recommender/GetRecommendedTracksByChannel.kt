/*
 * Contract for loading recommendations for the given channel types, which yields them grouped by
 * channel or a GatewayError.
 */
package com.alnevel.player.recommender

import com.alnevel.player.model.Channel
import com.alnevel.player.model.ChannelRecommendations
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result

interface GetRecommendedTracksByChannel {
    suspend operator fun invoke(types: List<Channel.Type>): Result<List<ChannelRecommendations>, GatewayError>
}
