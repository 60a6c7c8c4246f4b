/*
 * Wraps back navigation as a no-argument function that pops the view model's navigator, in a
 * legacy and a current form.
 */
package com.alnevel.player.feature.search

private class LegacyNavigateBackHandler(private val model: LegacySearchTrackViewModel) : () -> Unit {
    override fun invoke() {
        model.navigator.pop()
    }
}

class NavigateBackHandler(
    private val viewModel: SearchTrackViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.navigator.pop()
    }
}
