/*
 * Declares a suspend fetch of the top sound effects list, or a GatewayError.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.SoundEffect
import com.alnevel.player.util.Result

interface GetTopSoundEffects {
    suspend operator fun invoke(): Result<List<SoundEffect>, GatewayError>
}
