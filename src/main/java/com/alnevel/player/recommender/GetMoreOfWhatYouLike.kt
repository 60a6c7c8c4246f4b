/*
 * Contract for loading liked-style recommendations, which yields tracks or a GatewayError.
 */
package com.alnevel.player.recommender

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Track
import com.alnevel.player.util.Result

interface GetMoreOfWhatYouLike {
    suspend operator fun invoke(): Result<List<Track>, GatewayError>
}
