/*
 * Fetches one blend by its slug and returns either the blend or a gateway error.
 */
package com.alnevel.player.personalization

import com.alnevel.player.model.Blend
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result

interface GetBlend {
    suspend operator fun invoke(slug: Blend.Slug): Result<Blend, GatewayError>
}
