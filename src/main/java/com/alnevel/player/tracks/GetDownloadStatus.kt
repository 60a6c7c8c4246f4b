/*
 * Declares a suspend call returning a flow of download status results, each either a status or a
 * GatewayError.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.DownloadStatus
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result
import kotlinx.coroutines.flow.Flow

interface GetDownloadStatus {
    suspend operator fun invoke(): Flow<Result<DownloadStatus, GatewayError>>
}
