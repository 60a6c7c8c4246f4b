/*
 * Holds a preview of ReleaseScreenContent whose ViewState is built directly from shared sample
 * data.
 */
package com.alnevel.player.feature.artist

import androidx.compose.runtime.Composable

object ComposableSingletonsReleaseScreenKt {
    /**
     * moreFrom takes a list, filled here with the same sample section three times so that several
     * sections appear. onClickPlay is an empty lambda.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        com.alnevel.player.feature.artist.ReleaseScreenContent(
            state = com.alnevel.player.feature.artist.ReleaseViewModel.ViewState(
                release = com.alnevel.player.ui.Previews.release(),
                tracks = com.alnevel.player.ui.Previews.trackViewListPreview,
                moreFrom = listOf(
                    com.alnevel.player.ui.Previews.moreFromPreview,
                    com.alnevel.player.ui.Previews.moreFromPreview,
                    com.alnevel.player.ui.Previews.moreFromPreview
                ),
                appearsOn = com.alnevel.player.ui.Previews.appearsOnPreview,
                onClickPlay = { }
            )
        )
        Unit
    }
}
