/*
 * Exposes the download feature status as a cold stream that fetches it once from the gateway on
 * collection, then fetches again on each DownloadConsumed change event. Each fetch becomes a
 * domain DownloadStatus or a passed-through GatewayError.
 */
package com.alnevel.player.tracks

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.DownloadStatus
import com.alnevel.player.model.GatewayError
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

internal class DefaultGetDownloadStatus @Inject constructor(
    private val gatewayApiService: GatewayApiService,
    private val changeEventRepository: ChangeEventRepository,
) : GetDownloadStatus {

    override suspend fun invoke(): Flow<Result<DownloadStatus, GatewayError>> {
        // The flow builder is cold, so nothing is fetched until collection, and each collector
        // runs its own fetches and its own collection of changes.
        return flow {
            // Current status first, then a fresh fetch whenever a download is consumed
            emit(fetch())
            // emitAll suspends while changes keeps emitting, so this stream does not complete
            // normally unless changes completes; every other event type is dropped by the filter.
            emitAll(
                changeEventRepository.changes
                    .filterIsInstance<ChangeEvent.DownloadConsumed>()
                    .map { fetch() }
            )
        }
    }

    private suspend fun fetch(): Result<DownloadStatus, GatewayError> {
        return when (val result = gatewayApiService.featureAccessDownload()) {
            is Success -> Success(result.success.toDomain())
            is Failure -> result
        }
    }
}
