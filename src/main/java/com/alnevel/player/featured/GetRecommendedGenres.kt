package com.alnevel.player.featured

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Genre
import com.alnevel.player.util.Result

/**
 * Use case to fetch recommended genres from the API.
 */
interface GetRecommendedGenres {
    /**
     * Bound to DefaultGetRecommendedGenres, which maps each API genre to a domain Genre.
     */
    suspend operator fun invoke(): Result<List<Genre>, GatewayError>
}
