/*
 * Bridges the gateway's personalization endpoints and domain preference lists. A read fetches one
 * group by its slug and converts each API item into a typed domain preference. A write sends only
 * the selected preferences of a group. Each preference type gets its group slug from slug(), so
 * reads and writes for a type must share that mapping.
 */
package com.alnevel.player.personalization

import com.alnevel.player.gatewayapi.ApiPersonalizationPreferencesRequest
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PersonalizationPreference
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success

private suspend inline fun <reified T: PersonalizationPreference.Type> GatewayApiService.getPreferencesForType(
    slug: String,
): Result<out List<PersonalizationPreference<T>>, GatewayError> {
    // A gateway Failure is returned as it is, and on Success every item in the response data is
    // converted.
    return@getPreferencesForType when (val r = getPersonalizationPreferences(slug)) {
        is Success -> Success(r.success.data.map {
            it.toDomain()
        })
        is Failure -> r
    }
}

/**
 * Sends each preference that has isSelected set as its slug value plus its preference type; an
 * empty list, or one with nothing selected, sends an empty selection.
 */
internal suspend fun GatewayApiService.setPersonalizationPreferences(
    preferencesGroupSlug: String,
    preferences: List<PersonalizationPreference<*>>,
): Result<Unit, GatewayError> {
    return setPersonalizationPreferences(
        preferencesGroupSlug = preferencesGroupSlug,
        request = ApiPersonalizationPreferencesRequest(
            selectedPreferences = preferences
                .filter { it.isSelected }
                .map { preference ->
                    ApiPersonalizationPreferencesRequest.Preference(
                        slug = preference.slug.value,
                        preferenceType = preference.preferenceType,
                    )
                },
        ),
    )
}

/**
 * The when has no else branch, so it covers exactly these three types, and adding a new type will
 * not compile until it gets a slug here.
 */
internal fun PersonalizationPreference.Type.slug() = when (this) {
    PersonalizationPreference.Type.Music -> "music-interest"
    PersonalizationPreference.Type.Content -> "content-interest"
    PersonalizationPreference.Type.Platform -> "publishing-platform"
}
