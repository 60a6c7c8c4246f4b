/*
 * Picks a small random set of trending sound effects. It makes one gateway search for the first 60
 * SFX results sorted by trend, then shuffles the top 50, so repeated calls can return a different
 * selection. A failed search is passed back unchanged.
 */
package com.alnevel.player.tracks

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toApi
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.SearchMode
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SortBy
import com.alnevel.player.model.SoundEffect
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject
import kotlin.random.Random

internal class DefaultGetTopSoundEffects @Inject constructor(
    private val gatewayApi: GatewayApiService,
    private val random: Random = Random.Default,
) : GetTopSoundEffects {

    override suspend fun invoke(): Result<List<SoundEffect>, GatewayError> {
        val apiRequest = SearchParams(
            SearchMode.SFX,
            SortBy.TREND,
        ).toApi(page = 1, pageSize = 60)

        // Fifteen of the top 50 are kept after shuffling, and then only SoundEffect items pass the
        // filter, so the result can hold fewer than 15 or be empty.
        return when (val searchResult = gatewayApi.search(apiRequest)) {
            is Success -> Success(
                searchResult.success.toDomain()
                    .data
                    .tracks
                    .take(50)
                    .shuffled(random)
                    .take(15)
                    .filterIsInstance<SoundEffect>()
            )
            is Failure -> searchResult
        }
    }
}
