/*
 * Declares a suspend lookup of one sound effect category by slug, failing with GatewayError.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.SfxCategory
import com.alnevel.player.util.Result

interface GetSFXCategory {
    suspend operator fun invoke(slug: SfxCategory.Slug): Result<SfxCategory, GatewayError>
}
