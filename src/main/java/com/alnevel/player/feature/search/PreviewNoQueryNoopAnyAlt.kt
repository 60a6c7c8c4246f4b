/*
 * One-argument callback that passes any value, including null, to NOOP.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.ui.NOOP

private object PreviewNoQueryNoopAnyAlt : (Any?) -> Unit {
    override fun invoke(value: Any?) = NOOP(value)
}
