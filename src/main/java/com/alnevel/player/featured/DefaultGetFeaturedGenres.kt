/*
 * Fetches featured genres from the gateway and maps each ApiGenre to a domain Genre, keeping list
 * order; a failed response is returned as it is, with its GatewayError.
 */
package com.alnevel.player.featured

import com.alnevel.player.gatewayapi.ApiGenre
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Genre
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultGetFeaturedGenres @Inject internal constructor(private val api: GatewayApiService) :
    GetFeaturedGenres {
    /**
     * map gives one Genre per item, so the list keeps its length: three API genres give three
     * genres, and an empty list stays empty.
     */
    override suspend fun invoke(): Result<List<Genre>, GatewayError> =
        when (val response = api.featuredGenres()) {
            is Success -> Success(response.success.map(ApiGenre::toDomain))
            is Failure -> response
        }
}
