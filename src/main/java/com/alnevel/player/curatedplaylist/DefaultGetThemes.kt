/*
 * Loads the theme list from the gateway API and converts each API theme into a domain Theme,
 * leaving failures unchanged.
 */
package com.alnevel.player.curatedplaylist

import com.alnevel.player.gatewayapi.ApiTheme
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Theme
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultGetThemes @Inject internal constructor(
    private val gatewayApi: GatewayApiService
) : GetThemes {

    override suspend fun invoke(): Result<List<Theme>, GatewayError> =
        when (val result = gatewayApi.getThemes()) {
            is Success -> {
                // Each ApiTheme is mapped in order, and an empty list stays an empty success.
                Success(result.success.map(ApiTheme::toDomain))
            }
            is Failure -> {
                // The failure passes through as is, keeping the gateway's error.
                result
            }
        }
}
