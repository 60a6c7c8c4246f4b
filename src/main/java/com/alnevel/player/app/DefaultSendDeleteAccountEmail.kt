/*
 * Asks the gateway to send the account-deletion email and returns its result unchanged.
 */
package com.alnevel.player.app

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result
import javax.inject.Inject

class DefaultSendDeleteAccountEmail @Inject constructor(
    private val api: GatewayApiService
) : SendDeleteAccountEmail {

    override suspend operator fun invoke(): Result<Unit, GatewayError> =
        api.sendDeleteAccountEmail()
}
