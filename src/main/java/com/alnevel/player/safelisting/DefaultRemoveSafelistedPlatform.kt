/*
 * Removes a safelisted platform licence from the main account through the gateway and returns the
 * gateway result unchanged. Only when that result is Success does it record an analytics event and
 * publish a Removed change event for the licence.
 */
package com.alnevel.player.safelisting

import com.alnevel.player.account.GetMainAccountId
import com.alnevel.player.account.awaitLoggedIn
import com.alnevel.player.analytics.interactors.SafelistingAnalyticsInteractor
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Platform
import com.alnevel.player.model.SafelistedChannel
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultRemoveSafelistedPlatform @Inject constructor(
    private val gatewayApiService: GatewayApiService,
    private val getMainAccountId: GetMainAccountId,
    private val changeEventRepository: ChangeEventRepository,
    private val analytics: SafelistingAnalyticsInteractor,
) : RemoveSafelistedPlatform {

    override suspend operator fun invoke(
        platform: Platform,
        channelId: SafelistedChannel.ExternalChannelId,
        licenseId: SafelistedChannel.LicenseId
    ): Result<Unit, GatewayError> {

        // The account id is resolved first and may suspend inside awaitLoggedIn. Only licenseId is
        // sent to the gateway; platform and channelId are used only for analytics.
        return gatewayApiService.removeSafelistedPlatform(
            accountId = getMainAccountId().awaitLoggedIn().value,
            licenseId = licenseId.value,
        ).also { result ->
            if (result is Success) {
                // Analytics runs before the change event. On Failure neither runs.
                analytics.removeSafelistedChannel(platform, channelId.value)
                changeEventRepository.add(
                    ChangeEvent.SafelistedChannelUpdated.Removed(licenseId)
                )
            }
        }
    }
}
