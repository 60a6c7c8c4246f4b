/*
 * A private no-argument callback that forwards each call to NOOP with no arguments.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.ui.NOOP

private object NoOpPreview : () -> Unit {
    override fun invoke() = NOOP()
}
