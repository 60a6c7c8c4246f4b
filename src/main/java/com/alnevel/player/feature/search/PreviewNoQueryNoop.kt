/*
 * No-argument callback that forwards to NOOP and returns its result.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.ui.NOOP

private object PreviewNoQueryNoop : () -> Unit {
    override fun invoke() = NOOP()
}
