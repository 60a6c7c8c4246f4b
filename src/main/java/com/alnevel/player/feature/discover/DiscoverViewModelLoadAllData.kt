/*
 * Wraps a DiscoverViewModel so that invoking this object calls its loadAllData.
 */
package com.alnevel.player.feature.discover

private class DiscoverViewModelLoadAllData(
    private val receiver: DiscoverViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.loadAllData()
    }
}
