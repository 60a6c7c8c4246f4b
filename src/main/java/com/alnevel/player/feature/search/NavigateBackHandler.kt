package com.alnevel.player.feature.search

/**
 * Back pops the model's navigator; no search state is changed here.
 */
private class NavigateBackHandler(private val model: LegacySearchTrackViewModel) : () -> Unit {
    override fun invoke() {
        model.navigator.pop()
    }
}
