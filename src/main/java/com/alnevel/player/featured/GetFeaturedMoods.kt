package com.alnevel.player.featured

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Mood
import com.alnevel.player.util.Result

/**
 * Use case to fetch featured moods from the API.
 */
interface GetFeaturedMoods {
    /**
     * API failures come back on the Result's GatewayError side, not as values.
     */
    suspend operator fun invoke(): Result<List<Mood>, GatewayError>
}
