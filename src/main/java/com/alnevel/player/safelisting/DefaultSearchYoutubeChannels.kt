/*
 * Searches YouTube channels through the gateway and maps each search result to a domain
 * YoutubeChannel, keeping the gateway's order.
 */
package com.alnevel.player.safelisting

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.YoutubeChannel
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultSearchYoutubeChannels @Inject constructor(
    private val gatewayApiService: GatewayApiService
) : SearchYoutubeChannels {

    override suspend operator fun invoke(query: String): Result<List<YoutubeChannel>, GatewayError> {
        // A failure is passed through as the same Failure object. An empty result list gives an
        // empty success list, not an error.
        return when (val result = gatewayApiService.searchYoutubeChannels(query)) {
            is Success -> Success(
                result.success.searchResults.map { youTubeChannelSearchResult -> youTubeChannelSearchResult.toDomain() }
            )
            is Failure -> result
        }
    }
}
