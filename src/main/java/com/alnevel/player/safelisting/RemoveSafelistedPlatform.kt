/*
 * Declares a suspendable removal keyed by platform, external channel id and license id, yielding
 * Unit on success or a GatewayError.
 */
package com.alnevel.player.safelisting

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Platform
import com.alnevel.player.model.SafelistedChannel
import com.alnevel.player.util.Result

interface RemoveSafelistedPlatform {
    suspend operator fun invoke(
        platform: Platform,
        channelId: SafelistedChannel.ExternalChannelId,
        licenseId: SafelistedChannel.LicenseId

    ): Result<Unit, GatewayError>
}
