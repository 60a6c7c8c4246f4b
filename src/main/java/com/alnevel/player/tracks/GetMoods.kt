/*
 * Declares a suspend fetch of the list of moods, or a GatewayError.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Mood
import com.alnevel.player.util.Result

internal interface GetMoods {
    suspend operator fun invoke(): Result<List<Mood>, GatewayError>
}
