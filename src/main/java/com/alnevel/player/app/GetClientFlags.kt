package com.alnevel.player.app

import com.alnevel.player.model.ClientFlags
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result
import kotlinx.coroutines.flow.Flow

/**
 * Get all client-specific flags.
 */
fun interface GetClientFlags {
    /**
     * Get all client-specific flags.
     *
     * @return a flow of the client flags.
     */
    suspend operator fun invoke(): Flow<Result<ClientFlags, GatewayError>>
}
