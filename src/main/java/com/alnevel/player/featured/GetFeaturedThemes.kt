package com.alnevel.player.featured

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Theme
import com.alnevel.player.util.Result

/**
 * Use case to fetch featured themes from the API.
 */
interface GetFeaturedThemes {
    /**
     * API failures come back on the Result's GatewayError side, not as values.
     */
    suspend operator fun invoke(): Result<List<Theme>, GatewayError>
}
