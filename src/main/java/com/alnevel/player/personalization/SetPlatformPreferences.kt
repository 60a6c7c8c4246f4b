/*
 * Saves a list of Platform-typed preferences and returns Unit or a gateway error;
 * DefaultSetPlatformPreferences implements it.
 */
package com.alnevel.player.personalization

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PersonalizationPreference
import com.alnevel.player.util.Result

interface SetPlatformPreferences {
    suspend operator fun invoke(preferences: List<PersonalizationPreference<PersonalizationPreference.Type.Platform>>): Result<Unit, GatewayError>
}
