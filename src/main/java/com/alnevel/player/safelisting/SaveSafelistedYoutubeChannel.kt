/*
 * Declares a suspendable save from channel id, title and thumbnail, yielding a SafelistedChannel
 * or a SafelistingError.
 */
package com.alnevel.player.safelisting

import com.alnevel.player.model.SafelistedChannel
import com.alnevel.player.util.Result

interface SaveSafelistedYoutubeChannel
{
    suspend operator fun invoke(
        channelId: String,
        title: String,
        thumbnail: String
    ): Result<SafelistedChannel, SafelistingError>
}
