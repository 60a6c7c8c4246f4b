/*
 * Declares the paged soundmatch recommendation contract and the mapping from the gateway response
 * into its domain result.
 */
package com.alnevel.player.recommender

import com.alnevel.player.gatewayapi.ApiSoundmatchRecommendationsResponse
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.SoundmatchRecommendationsResult
import com.alnevel.player.model.UploadFileId
import com.alnevel.player.util.Result

interface GetSoundmatchRecommendations {
    suspend operator fun invoke(
        params: UploadFileId,
        page: Int,
        pageSize: Int
    ): Result<SoundmatchRecommendationsResult, GatewayError>
}

fun ApiSoundmatchRecommendationsResponse.toDomain(
    page: Int,
) = SoundmatchRecommendationsResult(
    data = data.map { it.toDomain() },
    page = page,
    totalHits = meta.totalHits,
    totalPages = meta.totalPages,
)
