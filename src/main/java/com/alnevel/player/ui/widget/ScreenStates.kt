/*
 * Shared Compose widgets for loading and error states, in full-screen and inline forms.
 * LoadingFull delays its spinner by a second, then animates LoadingItem in. ErrorFull pins
 * ErrorItem to the top centre of the space it fills. ErrorItem shows a message above a retry
 * button whose enabled state follows whether a retry callback exists. The previews render the
 * inline items inside PreviewBase.
 */
package com.alnevel.player.ui.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.alnevel.player.R
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme
import kotlinx.coroutines.delay

/**
 * Fills the space it is given and centres the spinner once the wait is over.
 */
@Composable
fun LoadingFull(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Only show the spinner if loading takes longer than a second
        var visible by remember { mutableStateOf(false) }
        // Keyed on Unit, so recomposition does not restart the wait; if the box leaves composition
        // before 1000 ms, the coroutine is cancelled and the spinner never shows.
        LaunchedEffect(Unit) {
            delay(1000)
            visible = true
        }
        // Animates the spinner in once the flag flips, rather than switching it on abruptly.
        AnimatedVisibility(visible = visible) {
            LoadingItem()
        }
    }
}

@Composable
fun LoadingItem(modifier: Modifier = Modifier) {
    // The full-width, padded row keeps the space, while the wrapContent calls let the indicator
    // keep its own size, centred in that row.
    CircularProgressIndicator(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .wrapContentWidth(Alignment.CenterHorizontally)
            .wrapContentHeight(Alignment.CenterVertically),
        color = EpidemicTheme.colors.iconPrimary,
    )
}

/**
 * Content sits at the top centre rather than the middle, and the retry callback is required here,
 * so this variant's button is always enabled.
 */
@Composable
fun ErrorFull(
    message: String = stringResource(R.string.general_content_load_error),
    modifier: Modifier = Modifier,
    onClickRetry: () -> Unit,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter,
    ) {
        ErrorItem(
            message = message,
            onClickRetry = onClickRetry,
        )
    }
}

@Composable
fun ErrorItem(
    message: String = stringResource(R.string.general_content_load_error),
    onClickRetry: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp, horizontal = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = message,
            color = EpidemicTheme.colors.textSecondary,
            style = EpidemicTheme.typography.bodySecondary,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(32.dp))
        // The button is disabled when there is no retry action
        EpidemicButton(
            onClick = onClickRetry ?: {},
            type = ButtonType.SMALL,
            state = ButtonState.enabled(onClickRetry != null),
            colors = EpidemicTheme.colors.buttonTextPrimary(),
        ) {
            Text(text = stringResource(R.string.general_content_load_retry))
        }
    }
}

@Preview
@Composable
private fun PreviewLoadingItem() {
    PreviewBase {
        LoadingItem()
    }
}

@Preview
@Composable
private fun PreviewErrorItem() {
    PreviewBase {
        // Passes a non-null lambda so the preview shows the enabled button.
        ErrorItem(
            onClickRetry = {},
        )
    }
}
