/*
 * Requests featured sound-effect categories from the gateway and converts each ApiSFXCategory to
 * an SfxCategory, order kept; failures pass straight through with their GatewayError.
 */
package com.alnevel.player.featured

import com.alnevel.player.gatewayapi.ApiSFXCategory
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.SfxCategory
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultGetFeaturedSFXCategories @Inject internal constructor(private val api: GatewayApiService) :
    GetFeaturedSFXCategories {
    /**
     * Every API category maps to exactly one SfxCategory, so the result is as long as the
     * response: four in, four out.
     */
    override suspend fun invoke(): Result<List<SfxCategory>, GatewayError> =
        when (val response = api.featuredSfxCategories()) {
            is Success -> Success(response.success.map(ApiSFXCategory::toDomain))
            is Failure -> response
        }
}
