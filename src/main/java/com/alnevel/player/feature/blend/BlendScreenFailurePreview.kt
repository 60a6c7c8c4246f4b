/*
 * Previews the blend screen's Content in its failure state, passing a no-op callback.
 */
package com.alnevel.player.feature.blend

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.alnevel.player.ui.NOOP

@Preview
@Composable
fun BlendScreenFailurePreview() {
    Content(
        BlendViewModel.ViewState.Failure(
            ::NOOP,
        ),
    )
}
