/*
 * No-argument callback forwarding each call to the view model's loadMoreOfWhatYouLike.
 */
package com.alnevel.player.feature.discover

internal class LoadMoreOfWhatYouLikeAction(private val viewModel: DiscoverViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadMoreOfWhatYouLike()
    }
}
