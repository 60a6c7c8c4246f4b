/*
 * A function object that passes any value, including null, to NOOP.
 */
package com.alnevel.player.ui.widget

import com.alnevel.player.ui.NOOP

internal object NoopReference : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        NOOP(value)
    }
}
