/*
 * Wraps a DiscoverViewModel so that invoking this object calls its onClickSafelistingCTA.
 */
package com.alnevel.player.feature.discover

private class DiscoverViewModelSafelistingCta(
    private val receiver: DiscoverViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.onClickSafelistingCTA()
    }
}
