package com.alnevel.player.recommender

import com.alnevel.player.gatewayapi.ApiSoundmatchRecommendationsResponse
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.SoundmatchRecommendationsResult

/**
 * The response doesn't carry the page number, so the caller passes the page it asked for.
 */
fun ApiSoundmatchRecommendationsResponse.toDomain(
    page: Int,
) = SoundmatchRecommendationsResult(
    data = data.map { it.toDomain() },
    page = page,
    totalHits = meta.totalHits,
    totalPages = meta.totalPages,
)
