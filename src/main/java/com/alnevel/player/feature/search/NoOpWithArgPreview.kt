/*
 * A private callback that takes any value, null included, and passes it to NOOP.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.ui.NOOP

private object NoOpWithArgPreview : (Any?) -> Unit {
    override fun invoke(value: Any?) = NOOP(value)
}
