/*
 * Gets featured themes from the gateway and converts each ApiTheme to a domain Theme in order; if
 * the call fails, that failure is returned untouched.
 */
package com.alnevel.player.featured

import com.alnevel.player.gatewayapi.ApiTheme
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Theme
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultGetFeaturedThemes @Inject internal constructor(private val api: GatewayApiService) :
    GetFeaturedThemes {
    /**
     * One Theme per ApiTheme, so the list length never changes and an empty response yields an
     * empty success.
     */
    override suspend fun invoke(): Result<List<Theme>, GatewayError> =
        when (val response = api.featuredThemes()) {
            is Success -> Success(response.success.map(ApiTheme::toDomain))
            is Failure -> response
        }
}
