/*
 * Saves platform preferences by passing the list to the shared gateway helper under the platform
 * group slug, and returns its Unit-or-error result unchanged.
 */
package com.alnevel.player.personalization

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.model.PersonalizationPreference
import javax.inject.Inject

internal class DefaultSetPlatformPreferences @Inject constructor(
    private val api: GatewayApiService,
) : SetPlatformPreferences {
    override suspend fun invoke(
        preferences: List<PersonalizationPreference<PersonalizationPreference.Type.Platform>>,
    ) = api.setPersonalizationPreferences(
        preferencesGroupSlug = PersonalizationPreference.Type.Platform.slug(),
        preferences = preferences,
    )
}
