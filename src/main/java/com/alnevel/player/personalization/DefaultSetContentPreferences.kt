/*
 * Saves content preferences by forwarding the given list to the gateway's personalization endpoint
 * and returning its Result as is.
 */
package com.alnevel.player.personalization

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PersonalizationPreference
import com.alnevel.player.model.PersonalizationPreference.Type.Content
import com.alnevel.player.util.Result
import javax.inject.Inject

internal class DefaultSetContentPreferences @Inject constructor(
    private val api: GatewayApiService
) : SetContentPreferences {

    override suspend fun invoke(preferences: List<PersonalizationPreference<Content>>): Result<Unit, GatewayError> {
        // The category key is derived from Content.slug(), and the list is passed without
        // conversion or filtering, even when empty.
        return api.setPersonalizationPreferences(Content.slug(), preferences)
    }
}
