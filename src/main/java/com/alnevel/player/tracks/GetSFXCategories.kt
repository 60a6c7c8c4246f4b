/*
 * Declares a suspend fetch of all sound effect categories, or a GatewayError.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.SfxCategory
import com.alnevel.player.util.Result

interface GetSFXCategories {
    suspend operator fun invoke(): Result<List<SfxCategory>, GatewayError>
}
