/*
 * Requests a download URL for a track from the gateway API and maps both the URL and any error to
 * domain types. Each successful request also records a download-consumed change event before
 * returning.
 */
package com.alnevel.player.tracks

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.AudioUrl
import com.alnevel.player.model.Track
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

internal class DefaultGenerateDownloadUrl @Inject constructor(
    private val api: GatewayApiService,
    private val changeEventRepository: ChangeEventRepository
) : GenerateDownloadUrl {

    override suspend fun invoke(trackId: Track.Id): Result<AudioUrl, out GenerateDownloadUrlError> {
        val result = api.generateDownloadURL(trackId.value)

        if (result is Success) {
            // The event is recorded only on success, so a failed request is never counted as a
            // used download.
            changeEventRepository.add(ChangeEvent.DownloadConsumed)
        }

        return when (result) {
            is Success -> Success(result.success.toDomain())
            is Failure -> Failure(result.failure.toDomain())
        }
    }
}
