package com.alnevel.player.feature.search

/**
 * Delegates the clear click straight to the view model's onClickClear.
 */
private class ClickClearHandler(private val model: LegacySearchTrackViewModel) : () -> Unit {
    override fun invoke() {
        model.onClickClear()
    }
}
