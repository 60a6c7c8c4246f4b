/*
 * Keeps reusable composable lambdas for the player screen as object fields. Some are lazy list
 * items: fixed spacers, a full-width similar-tracks header and a loading item. Others are icons
 * for the more-options, previous and next buttons, and three PlayerContent previews. The list
 * lambdas take LazyItemScope as receiver, so they fit only where a lazy list item slot is
 * expected. Each preview builds a PlayerViewModel.ViewState.Active from preview fixtures and no-op
 * handlers, then pairs it with a MutableStateFlow of progress. This lets the screen render without
 * a running view model.
 */
package com.alnevel.player.feature.player

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alnevel.player.R
import com.alnevel.player.model.GatewayError
import com.alnevel.player.player.ProgressState
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.Previews
import com.alnevel.player.ui.widget.LoadingItem
import com.alnevel.player.util.Failure
import com.alnevel.player.util.asResultSuccess
import com.ioki.textref.TextRef
import kotlinx.coroutines.flow.MutableStateFlow

public object ComposableSingletonsPlayerViewKt {
  /**
   * Fixed-height spacers used as list items, at 12, 16, 16, 16, 40 and 48 dp; three fields share
   * 16 dp but stay separate instances.
   */
  internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.height(12.dp))
  }

  internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.height(16.dp))
  }

  internal val `lambda-3`: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.height(16.dp))
  }

  internal val `lambda-4`: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.height(16.dp))
  }

  internal val `lambda-5`: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.height(40.dp))
  }

  internal val `lambda-6`: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.height(48.dp))
  }

  /**
   * The header is stretched across the item width through fillMaxWidth.
   */
  internal val `lambda-7`: @Composable LazyItemScope.() -> Unit = @Composable {
    SimilarTracksHeader(Modifier.fillMaxWidth())
  }

  internal val `lambda-8`: @Composable LazyItemScope.() -> Unit = @Composable {
    LoadingItem()
  }

  /**
   * Each icon below pairs a drawable with a localized description so the button stays accessible.
   */
  internal val `lambda-9`: @Composable () -> Unit = @Composable {
    Icon(painter = painterResource(R.drawable.ic_more_options),
        contentDescription = stringResource(R.string.general_more_button_alt))
  }

  internal val `lambda-10`: @Composable () -> Unit = @Composable {
    Icon(painter = painterResource(R.drawable.ic_skip_previous_white),
        contentDescription = stringResource(R.string.player_previous_alt))
  }

  internal val `lambda-11`: @Composable () -> Unit = @Composable {
    Icon(painter = painterResource(R.drawable.ic_skip_next_white),
        contentDescription = stringResource(R.string.player_next_alt))
  }

  /**
   * Typical case with a short query, the preview track info and waveform, a track list wrapped as
   * a success result, and progress built from 59000 and 299000.
   */
  internal val `lambda-12`: @Composable () -> Unit = @Composable {
    PlayerContent(PlayerViewModel.ViewState.Active(::NOOP,
        TextRef.string("Summertime Sun"), previewQueue, previewTrackInfo,
        previewWaveform, ::NOOP,
        PlayerViewModel.ViewState.Controls(::NOOP, true,
        ::NOOP, ::NOOP,
        ::NOOP, ::NOOP, true,
        true, true), Previews.trackViewListPreview.asResultSuccess()),
        MutableStateFlow(ProgressState.Known(59000,
        299000)))
  }

  /**
   * Stress case for text wrapping: overlong query, title and subtitle strings push line limits,
   * the last two control flags are false, and progress uses 60 and 100.
   */
  internal val `lambda-13`: @Composable () -> Unit = @Composable {
    PlayerContent(PlayerViewModel.ViewState.Active(::NOOP,
        TextRef.string("A Pretty long search query that goes on and on and on and has a lot of words to get line broken"),
        previewQueue, PlayerViewModel.ViewState.TrackInfo("A title that maxes out its lines by being pretty long A title that maxes out its lines by being pretty long A title that maxes out its lines by being pretty long A title that maxes out its lines by being pretty long A title that maxes out",
        "A subtitle that maxes out its lines by being pretty long A subtitle",
        ::NOOP), previewWaveform,
        ::NOOP, PlayerViewModel.ViewState.Controls(::NOOP,
        true, ::NOOP, ::NOOP,
        ::NOOP, ::NOOP,
        true, false, false), Previews.trackViewListPreview.asResultSuccess()),
        MutableStateFlow(ProgressState.Known(60, 100)))
  }

  /**
   * Error case with the waveform passed as null and every control flag false. The final result is
   * a Failure carrying GatewayError.Network instead of a success list.
   */
  internal val `lambda-14`: @Composable () -> Unit = @Composable {
    PlayerContent(PlayerViewModel.ViewState.Active(::NOOP,
        TextRef.string("A Pretty long search query that goes on and on and on and has a lot of words to get line broken"),
        previewQueue, previewTrackInfo, null,
        ::NOOP, PlayerViewModel.ViewState.Controls(::NOOP,
        false, ::NOOP, ::NOOP,
        ::NOOP, ::NOOP,
        false, false, false),
        Failure(GatewayError.Network)), MutableStateFlow(ProgressState.Known(60,
        100)))
  }
}
