/*
 * Fetches one theme from the gateway by slug and converts it to the domain Theme.
 */
package com.alnevel.player.curatedplaylist

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Theme
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultGetTheme @Inject internal constructor(
    private val gatewayApi: GatewayApiService,
) : GetTheme {
    override suspend operator fun invoke(slug: Theme.Slug): Result<Theme, GatewayError> =
        when (val result = gatewayApi.theme(slug.value)) {
            is Success -> Success(result.success.toDomain())
            is Failure -> result
        }
}
