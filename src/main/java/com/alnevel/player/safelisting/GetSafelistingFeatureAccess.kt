/*
 * Declares a suspendable query that yields a FeatureAccessSafelisting value on success or a
 * GatewayError on failure.
 */
package com.alnevel.player.safelisting

import com.alnevel.player.model.FeatureAccessSafelisting
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result

interface GetSafelistingFeatureAccess {
    suspend operator fun invoke(): Result<FeatureAccessSafelisting, GatewayError>
}
