package com.alnevel.player.featured

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.SfxCategory
import com.alnevel.player.util.Result

/**
 * Use case to fetch featured SFX categories from the API.
 */
interface GetFeaturedSFXCategories {
    /**
     * API failures come back on the Result's GatewayError side, not as values.
     */
    suspend operator fun invoke(): Result<List<SfxCategory>, GatewayError>
}
