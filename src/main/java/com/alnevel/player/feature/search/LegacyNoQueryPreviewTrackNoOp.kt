/*
 * File-private singleton function of a Track and a nullable Int that passes both arguments to
 * NOOP.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.ui.NOOP

private object LegacyNoQueryPreviewTrackNoOp : (com.alnevel.player.model.Track, Int?) -> Unit {
    override fun invoke(
        p1: com.alnevel.player.model.Track,
        p2: Int?,
    ) {
        NOOP(p1, p2)
    }
}
