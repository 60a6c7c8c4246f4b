/*
 * Loads featured moods from the gateway and turns each ApiMood into a domain Mood in the same
 * order; on failure the response is handed back unchanged.
 */
package com.alnevel.player.featured

import com.alnevel.player.gatewayapi.ApiMood
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Mood
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultGetFeaturedMoods @Inject internal constructor(private val api: GatewayApiService) :
    GetFeaturedMoods {
    /**
     * Nothing is filtered here: every API mood becomes exactly one Mood, so an empty response
     * gives an empty list, not a failure.
     */
    override suspend fun invoke(): Result<List<Mood>, GatewayError> =
        when (val response = api.featuredMoods()) {
            is Success -> Success(response.success.map(ApiMood::toDomain))
            is Failure -> response
        }
}
