/*
 * Loads preferences typed to Music, or returns a gateway error; PersonalizeModule binds this to
 * DefaultGetMusicPreferences.
 */
package com.alnevel.player.personalization

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PersonalizationPreference
import com.alnevel.player.util.Result

interface GetMusicPreferences {
    suspend operator fun invoke(): Result<List<PersonalizationPreference<PersonalizationPreference.Type.Music>>, GatewayError>
}
