/*
 * File-private singleton zero-argument function object whose invoke does nothing and returns Unit.
 */
package com.alnevel.player.feature.search

private object LegacyNoQueryPreviewEmptyAction : () -> Unit {
    override fun invoke() {}
}
