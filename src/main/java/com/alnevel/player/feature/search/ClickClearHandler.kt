/*
 * Adapts the clear action to a no-argument function that forwards each call to onClickClear on the
 * legacy or the current view model.
 */
package com.alnevel.player.feature.search

private class LegacyClickClearHandler(private val model: LegacySearchTrackViewModel) : () -> Unit {
    override fun invoke() {
        model.onClickClear()
    }
}

class ClickClearHandler(
    private val viewModel: SearchTrackViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onClickClear()
    }
}
