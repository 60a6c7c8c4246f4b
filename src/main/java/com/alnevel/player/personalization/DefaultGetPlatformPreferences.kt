/*
 * Reads publishing-platform preferences from the gateway's personalization endpoint, converting
 * each item into a domain preference typed as Platform.
 */
package com.alnevel.player.personalization

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PersonalizationPreference
import com.alnevel.player.model.PersonalizationPreference.Type.Platform
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

internal class DefaultGetPlatformPreferences @Inject constructor(
    private val api: GatewayApiService
) : GetPlatformPreferences {

    override suspend fun invoke(): Result<List<PersonalizationPreference<Platform>>, GatewayError> {
        // The category is chosen only by this literal key; a Failure is returned unchanged, while
        // a Success maps items in their original order, empty payloads included.
        return when (val result = api.getPersonalizationPreferences("publishing-platform")) {
            is Failure -> result
            is Success -> Success(result.success.data.map { it.toDomain() })
        }
    }
}
