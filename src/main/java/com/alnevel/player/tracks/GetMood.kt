/*
 * Declares a suspend lookup of a single mood by its slug, failing with GatewayError.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Mood
import com.alnevel.player.util.Result

internal interface GetMood {
    suspend operator fun invoke(
        slug: Mood.Slug
    ): Result<Mood, GatewayError>
}
