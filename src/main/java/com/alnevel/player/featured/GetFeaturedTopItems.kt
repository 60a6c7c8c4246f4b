package com.alnevel.player.featured

import com.alnevel.player.model.FeaturedTopItem
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result

/**
 * Use case to fetch featured top items from the API.
 */
interface GetFeaturedTopItems {
    /**
     * API failures come back on the Result's GatewayError side, not as values.
     */
    suspend operator fun invoke(): Result<List<FeaturedTopItem>, GatewayError>
}
