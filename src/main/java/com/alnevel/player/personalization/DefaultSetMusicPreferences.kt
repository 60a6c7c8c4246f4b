/*
 * Saves music preferences by forwarding the given list to the gateway's personalization endpoint
 * and returning its Result unchanged.
 */
package com.alnevel.player.personalization

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PersonalizationPreference
import com.alnevel.player.model.PersonalizationPreference.Type.Music
import com.alnevel.player.util.Result
import javax.inject.Inject

internal class DefaultSetMusicPreferences @Inject constructor(
    private val api: GatewayApiService
) : SetMusicPreferences {

    override suspend fun invoke(preferences: List<PersonalizationPreference<Music>>): Result<Unit, GatewayError> {
        // The key comes from Music.slug(); the domain list goes to the gateway as given, with no
        // conversion or check for emptiness.
        return api.setPersonalizationPreferences(Music.slug(), preferences)
    }
}
