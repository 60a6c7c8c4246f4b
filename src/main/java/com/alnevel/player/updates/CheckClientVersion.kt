/*
 * Declares the suspendable client-version check, yielding Unit or a GatewayError.
 */
package com.alnevel.player.updates

import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result

interface CheckClientVersion {
    suspend operator fun invoke(): Result<Unit, GatewayError>
}
