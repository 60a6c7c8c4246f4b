/*
 * Exposes a PlayerState flow as a flow of its isPlaying values.
 */
package com.alnevel.player.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class PlayingFlowMap(
    private val flow: Flow<PlayerState>,
) : Flow<Boolean> by flow.map({ it.isPlaying })
