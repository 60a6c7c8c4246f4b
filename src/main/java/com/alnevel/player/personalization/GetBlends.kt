/*
 * Fetches the list of blend metadata, or returns a gateway error on failure.
 */
package com.alnevel.player.personalization

import com.alnevel.player.model.BlendMetadata
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result

interface GetBlends {
    suspend operator fun invoke(): Result<List<BlendMetadata>, GatewayError>
}
