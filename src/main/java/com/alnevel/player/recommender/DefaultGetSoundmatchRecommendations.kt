/*
 * Requests one page of soundmatch recommendations for an upload file id from the gateway and
 * converts the response into a domain result.
 */
package com.alnevel.player.recommender

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.SoundmatchRecommendationsResult
import com.alnevel.player.model.UploadFileId
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultGetSoundmatchRecommendations @Inject internal constructor(
    private val gatewayApi: GatewayApiService
) : GetSoundmatchRecommendations {

    override suspend fun invoke(
        params: UploadFileId,
        page: Int,
        pageSize: Int
    ): Result<SoundmatchRecommendationsResult, GatewayError> {
        // The gateway receives the UploadFileId in its toString form.
        val id = params.toString()
        return when (val result = gatewayApi.getSoundmatchRecommendations(id, pageSize, page)) {
            is Success -> Success(result.success.toDomain(page))
            is Failure -> result
        }
    }
}
