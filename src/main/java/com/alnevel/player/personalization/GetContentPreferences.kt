/*
 * Loads preferences typed to Content, or returns a gateway error; PersonalizeModule binds this to
 * DefaultGetContentPreferences.
 */
package com.alnevel.player.personalization

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PersonalizationPreference
import com.alnevel.player.util.Result

interface GetContentPreferences {
    suspend operator fun invoke(): Result<List<PersonalizationPreference<PersonalizationPreference.Type.Content>>, GatewayError>
}
