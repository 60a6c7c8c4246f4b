/*
 * Holds fixed composable lambdas that are created once as object fields and reused rather than
 * rebuilt on each composition. One draws the skip-next icon, and two render the mini player
 * Content from preview data with no-op callbacks.
 */
package com.alnevel.player.feature.player

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.alnevel.player.R
import com.alnevel.player.player.ProgressState
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.Previews

public object ComposableSingletonsMiniPlayerKt {
  /**
   * The icon is paired with a localized content description so screen readers announce the
   * next-track action.
   */
  internal val `lambda-1`: @Composable () -> Unit = @Composable {
    Icon(painter = painterResource(R.drawable.ic_skip_next_white),
        contentDescription = stringResource(R.string.player_next_alt))
  }

  internal val `lambda-2`: @Composable () -> Unit = @Composable {
    // Preview state with the first boolean flag set to true; every callback is the no-op, so taps
    // in the preview do nothing.
    Content(MiniPlayerViewModel.ViewState.Active(Previews.coverArtUrlsPreview, "My song",
        "Not my artist",
        ::NOOP,
        ::NOOP,
        ::NOOP,
        ::NOOP,
        true, true, false), ProgressState.Known(50000, 100000))
  }

  /**
   * Identical to lambda-2 except that the first flag is false, so the two previews differ by that
   * one value.
   */
  internal val `lambda-3`: @Composable () -> Unit = @Composable {
    Content(MiniPlayerViewModel.ViewState.Active(Previews.coverArtUrlsPreview, "My song",
        "Not my artist",
        ::NOOP,
        ::NOOP,
        ::NOOP,
        ::NOOP,
        false, true, false), ProgressState.Known(50000, 100000))
  }
}
