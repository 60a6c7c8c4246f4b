package com.alnevel.player.feature.player

import com.alnevel.player.ui.NOOP

/** Preview callback that does nothing. */
internal object PlayerPreviewTrackInfo : () -> Unit {
    /**
     * One shared object serves every no-argument preview callback, such as track info.
     */
    override fun invoke() {
        NOOP()
    }
}
