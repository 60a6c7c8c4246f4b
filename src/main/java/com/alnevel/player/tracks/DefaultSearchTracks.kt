/*
 * Runs a paged track search through the gateway. The domain search params, page and optional page
 * size are mapped to an API request, and a successful response is mapped back to a domain Page. A
 * Failure is returned as is.
 */
package com.alnevel.player.tracks

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toApi
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Page
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SearchResult
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

internal class DefaultSearchTracks @Inject constructor(
    private val gatewayApi: GatewayApiService,
) : SearchTracks {

    /**
     * A null pageSize is handed to toApi unchanged.
     */
    override suspend fun invoke(params: SearchParams, page: Int, pageSize: Int?): Result<Page<SearchResult>, GatewayError> {
        val apiRequest = params.toApi(page, pageSize)
        return when (val searchResult = gatewayApi.search(apiRequest)) {
            is Success -> Success(searchResult.success.toDomain())
            is Failure -> searchResult
        }
    }
}
