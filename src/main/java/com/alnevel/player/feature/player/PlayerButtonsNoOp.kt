/*
 * A shared callback that takes no arguments and does nothing.
 */
package com.alnevel.player.feature.player

/** No-op callback. */
object PlayerButtonsNoOp : () -> Unit {
    override fun invoke() = Unit
}
