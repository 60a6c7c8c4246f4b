/*
 * Saves a list of Music-typed preferences and returns Unit on success or a gateway error;
 * PersonalizeModule binds it.
 */
package com.alnevel.player.personalization

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PersonalizationPreference
import com.alnevel.player.util.Result

interface SetMusicPreferences {
    suspend operator fun invoke(preferences: List<PersonalizationPreference<PersonalizationPreference.Type.Music>>): Result<Unit, GatewayError>
}
