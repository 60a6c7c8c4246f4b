/*
 * A private callback that takes any nullable value and hands it unchanged to NOOP.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.ui.NOOP

private object SoundmatchButtonPreviewAnyNoOpAlt : (Any?) -> Unit {
    override fun invoke(value: Any?) = NOOP(value)
}
