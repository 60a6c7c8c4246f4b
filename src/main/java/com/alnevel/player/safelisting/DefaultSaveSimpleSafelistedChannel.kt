/*
 * Saves a channel on a simple platform, given as free text, to the main account's safelist. The
 * gateway reply is mapped to a SafelistedChannel or a SafelistingError. A success sends an
 * analytics event and publishes an Added change event, and a Validation failure sends a validation
 * analytics event with the typed name. Other failures are only returned.
 */
package com.alnevel.player.safelisting

import com.alnevel.player.account.GetMainAccountId
import com.alnevel.player.account.awaitLoggedIn
import com.alnevel.player.analytics.interactors.SafelistingAnalyticsInteractor
import com.alnevel.player.gatewayapi.ApiSafelistSimpleChannelRequest
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.SafelistedChannel
import com.alnevel.player.model.SimplePlatform
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultSaveSimpleSafelistedChannel @Inject constructor(
    private val gatewayApiService: GatewayApiService,
    private val getMainAccountId: GetMainAccountId,
    private val changeEventRepository: ChangeEventRepository,
    private val analytics: SafelistingAnalyticsInteractor,
) : SaveSimpleSafelistedChannel {

    override suspend operator fun invoke(
        platform: SimplePlatform,
        name: String
    ): Result<SafelistedChannel, SafelistingError> {

        val response = gatewayApiService.saveSafelistedSimplePlatform(
            accountId = getMainAccountId().awaitLoggedIn().value,
            request = ApiSafelistSimpleChannelRequest(inputText = name, platform = platform.key)
        )
        val result: Result<SafelistedChannel, SafelistingError> = when (response) {
            is Success -> Success(response.success.toDomain())
            is Failure -> Failure(mapFailure(response.failure))
        }
        return result.also {
            if (it is Success) {
                val channel = it.success
                // Analytics and the change event use the channel returned by the server rather
                // than the name the user typed.
                analytics.channelSafelistedSuccessfully(channel.type, channel.externalChannelId.value)
                changeEventRepository.add(ChangeEvent.SafelistedChannelUpdated.Added(channel))
            }
            if (it is Failure) {
                val error = it.failure
                if (error is SafelistingError.Validation)
                    // No channel was created, so the typed name is logged as the channel
                    // identifier.
                    analytics.safelistingValidationFailure(platform, name, error.errorCode)
            }
        }
    }
}
