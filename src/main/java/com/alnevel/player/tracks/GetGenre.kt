/*
 * Declares a suspend lookup of a single genre by its slug, failing with GatewayError.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Genre
import com.alnevel.player.util.Result

internal interface GetGenre {
    suspend operator fun invoke(
        slug: Genre.Slug
    ): Result<Genre, GatewayError>
}
