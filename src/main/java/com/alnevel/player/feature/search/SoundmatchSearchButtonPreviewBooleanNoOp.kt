/*
 * File-private singleton Boolean callback whose invoke hands its flag to NOOP and returns Unit.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.ui.NOOP

private object SoundmatchSearchButtonPreviewBooleanNoOp : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        NOOP(p1)
    }
}
