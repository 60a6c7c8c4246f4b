/*
 * Declares a suspend fetch of the list of genres, or a GatewayError.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Genre
import com.alnevel.player.util.Result

internal interface GetGenres {
    suspend operator fun invoke(): Result<List<Genre>, GatewayError>
}
