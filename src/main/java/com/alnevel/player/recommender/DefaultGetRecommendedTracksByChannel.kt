/*
 * Loads track recommendations grouped by channel for the main account. It converts the requested
 * channel types to API strings and keeps only those channels that contain tracks and convert into
 * domain objects.
 */
package com.alnevel.player.recommender

import com.alnevel.player.account.awaitLoggedIn
import com.alnevel.player.account.GetMainAccountId
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toApiString
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.Channel
import com.alnevel.player.model.ChannelRecommendations
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultGetRecommendedTracksByChannel @Inject internal constructor(
    private val getMainAccountId: GetMainAccountId,
    private val gatewayApi: GatewayApiService
) : GetRecommendedTracksByChannel {

    override suspend operator fun invoke(types: List<Channel.Type>): Result<List<ChannelRecommendations>, GatewayError> {
        // The account id comes from awaitLoggedIn on the main account id, and its value is what
        // the gateway receives.
        val accountId = getMainAccountId().awaitLoggedIn()
        return when (
            val result = gatewayApi
                .getRecommendedTracksByChannel(accountId.value, types.map { it.toApiString() }, null)
        ) {
            is Success -> Success(
                result.success
                    .filter { it.tracks.isNotEmpty() }
                    .mapNotNull { it.toDomain() }
            )
            is Failure -> result
        }
    }
}
