/*
 * Declares a suspendable save of a named channel on a SimplePlatform, yielding the
 * SafelistedChannel or a SafelistingError.
 */
package com.alnevel.player.safelisting

import com.alnevel.player.model.SafelistedChannel
import com.alnevel.player.model.SimplePlatform
import com.alnevel.player.util.Result

interface SaveSimpleSafelistedChannel {
    suspend operator fun invoke(
        platform: SimplePlatform,
        name: String
    ): Result<SafelistedChannel, SafelistingError>
}
