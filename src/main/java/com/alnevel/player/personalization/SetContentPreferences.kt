/*
 * Saves a list of Content-typed preferences and returns Unit on success or a gateway error;
 * PersonalizeModule binds it.
 */
package com.alnevel.player.personalization

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PersonalizationPreference
import com.alnevel.player.util.Result

interface SetContentPreferences {
    suspend operator fun invoke(preferences: List<PersonalizationPreference<PersonalizationPreference.Type.Content>>): Result<Unit, GatewayError>
}
