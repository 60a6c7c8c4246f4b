/*
 * Asks the gateway to resend the verification email and returns its result unchanged.
 */
package com.alnevel.player.app

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result
import javax.inject.Inject

class DefaultSendVerificationEmail @Inject constructor(
    private val api: GatewayApiService
) : SendVerificationEmail {

    override suspend operator fun invoke(): Result<Unit, GatewayError> =
        api.resendVerificationEmail()
}
