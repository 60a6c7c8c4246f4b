/*
 * Declares a suspendable check that yields whether to show the CTA, or a GatewayError.
 */
package com.alnevel.player.safelisting

import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result

interface ShowSafelistingCTA
{
    suspend operator fun invoke(): Result<Boolean, GatewayError>
}
