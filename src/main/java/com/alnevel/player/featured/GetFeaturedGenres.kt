package com.alnevel.player.featured

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Genre
import com.alnevel.player.util.Result

/**
 * Use case to fetch featured genres from the API.
 */
interface GetFeaturedGenres {
    /**
     * API failures come back on the Result's GatewayError side, not as values.
     */
    suspend operator fun invoke(): Result<List<Genre>, GatewayError>
}
