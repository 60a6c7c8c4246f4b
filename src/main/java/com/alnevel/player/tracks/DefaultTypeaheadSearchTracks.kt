package com.alnevel.player.tracks

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.TypeaheadSearchResult
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

internal class DefaultTypeaheadSearchTracks @Inject constructor(
    private val gatewayApi: GatewayApiService,
) : TypeaheadSearchTracks {
    /**
     * No retry or error mapping happens here, so callers receive the gateway's own GatewayError on
     * failure.
     */
    override suspend fun invoke(
        searchTerm: String,
        isSfx: Boolean,
    ): Result<TypeaheadSearchResult, GatewayError> =
        when (val result = gatewayApi.typeaheadSearch(searchTerm, isSfx)) {
            is Success -> Success(result.success.toDomain())
            is Failure -> result
        }
}
