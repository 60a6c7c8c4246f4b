package com.alnevel.player.feature.search

class NavigateBackHandler(
    private val viewModel: SearchTrackViewModel,
) : () -> Unit {

    override fun invoke() {
        // Pops the view model's navigator directly, not through a view model callback.
        viewModel.navigator.pop()
    }
}
