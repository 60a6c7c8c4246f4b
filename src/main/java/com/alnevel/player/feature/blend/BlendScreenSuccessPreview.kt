/*
 * Previews the blend screen's Content in its success state, using shared preview tracks and cover
 * art, with a no-op callback.
 */
package com.alnevel.player.feature.blend

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.Previews

@Preview
@Composable
fun BlendScreenSuccessPreview() {
    Content(
        BlendViewModel.ViewState.Success(
            "Broadcasting",
            Previews.trackViewListPreview,
            Previews.coverArtUrlsPreview,
            ::NOOP,
        ),
    )
}
