/*
 * Declares a suspending load of WaveformData from a WaveformUrl, reporting failure as a NETWORK or
 * OTHER error.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.WaveformUrl
import com.alnevel.player.util.Result

interface WaveformLoader {

    suspend fun load(url: WaveformUrl): Result<WaveformData, Error>

    enum class Error { NETWORK, OTHER }

}
