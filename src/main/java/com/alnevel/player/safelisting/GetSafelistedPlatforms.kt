/*
 * Declares a suspendable query that yields a list of SafelistedPlatform or a GatewayError.
 */
package com.alnevel.player.safelisting

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.SafelistedPlatform
import com.alnevel.player.util.Result

interface GetSafelistedPlatforms
{
    suspend operator fun invoke(): Result<List<SafelistedPlatform>, GatewayError>
}
