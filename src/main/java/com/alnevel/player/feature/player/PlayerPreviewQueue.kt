package com.alnevel.player.feature.player

import com.alnevel.player.ui.NOOP

/** Preview callback that ignores its argument. */
internal object PlayerPreviewQueue : (Any?) -> Unit {

    /**
     * Taking Any? lets this one object fit a one-argument callback of any parameter type.
     */
    override fun invoke(p1: Any?) {
        NOOP(p1)
    }
}
