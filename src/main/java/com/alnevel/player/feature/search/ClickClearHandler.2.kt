package com.alnevel.player.feature.search

class ClickClearHandler(
    private val viewModel: SearchTrackViewModel,
) : () -> Unit {

    /**
     * Keeps no state of its own; clearing is done by the view model.
     */
    override fun invoke() {
        viewModel.onClickClear()
    }
}
