/*
 * Saves a YouTube channel to the main account's safelist through the gateway's full-channel
 * request. The reply becomes either a domain SafelistedChannel or a SafelistingError. A success
 * sends an analytics event and publishes an Added change event that carries the saved channel. A
 * Validation failure sends a validation-failure analytics event, and any other failure is only
 * returned.
 */
package com.alnevel.player.safelisting

import com.alnevel.player.account.GetMainAccountId
import com.alnevel.player.analytics.interactors.SafelistingAnalyticsInteractor
import com.alnevel.player.gatewayapi.ApiSafelistFullChannelRequest
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.Platform
import com.alnevel.player.model.SafelistedChannel
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class DefaultSaveSafelistedYoutubeChannel @Inject constructor(
    private val gatewayApiService: GatewayApiService,
    private val getMainAccountId: GetMainAccountId,
    private val changeEventRepository: ChangeEventRepository,
    private val analytics: SafelistingAnalyticsInteractor,
) : SaveSafelistedYoutubeChannel {

    override suspend operator fun invoke(
        channelId: String,
        title: String,
        thumbnail: String
    ): Result<SafelistedChannel, SafelistingError> {
        val response = gatewayApiService.saveSafelistedFullPlatform(
            accountId = getMainAccountId().filterNotNull().first().value,
            request = ApiSafelistFullChannelRequest(
                externalChannelId = channelId,
                platform = Platform.YOUTUBE.key,
                title = title,
                thumbnail = thumbnail
            )
        )
        val result: Result<SafelistedChannel, SafelistingError> = when (response) {
            is Success -> Success(response.success.toDomain())
            is Failure -> Failure(mapFailure(response.failure))
        }
        return result.also {
            if (it is Success) {
                val channel = it.success
                // Uses the type and external id of the channel the server returned, not the
                // channelId argument.
                analytics.channelSafelistedSuccessfully(channel.type, channel.externalChannelId.value)
                changeEventRepository.add(ChangeEvent.SafelistedChannelUpdated.Added(channel))
            }
            if (it is Failure) {
                val error = it.failure
                if (error is SafelistingError.Validation)
                    // No channel exists on failure, so the requested channelId is logged, and the
                    // platform is always YOUTUBE.
                    analytics.safelistingValidationFailure(
                        Platform.YOUTUBE,
                        channelId,
                        error.errorCode
                    )
            }
        }
    }
}
