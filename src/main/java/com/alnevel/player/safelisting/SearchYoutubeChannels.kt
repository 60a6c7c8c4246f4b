/*
 * Declares a suspendable search by query text, returning a list of YoutubeChannel or a
 * GatewayError.
 */
package com.alnevel.player.safelisting

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.YoutubeChannel
import com.alnevel.player.util.Result

interface SearchYoutubeChannels
{
    suspend operator fun invoke(query: String): Result<List<YoutubeChannel>, GatewayError>
}
