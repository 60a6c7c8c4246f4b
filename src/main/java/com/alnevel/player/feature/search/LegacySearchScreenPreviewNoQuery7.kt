package com.alnevel.player.feature.search

/**
 * Stateless singleton handler; calling it has no effect and returns nothing.
 */
private object LegacySearchScreenPreviewNoQuery7 : () -> Unit {
    override fun invoke() {}
}
