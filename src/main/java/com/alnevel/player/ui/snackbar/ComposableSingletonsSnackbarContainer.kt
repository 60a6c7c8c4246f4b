/*
 * Renders a snackbar from SnackbarData and reads an error marker from the start of the message
 * text. The marker is removed from the text that is shown, and it switches the background to the
 * negative action colour. An action label, when present, becomes a text button that reports the
 * action through performAction.
 */
package com.alnevel.player.ui.snackbar

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import com.alnevel.player.ui.theme.EpidemicTheme

@Suppress("ktlint")
object ComposableSingletonsSnackbarContainerKt {

    internal val `lambda-1`: @Composable (SnackbarData) -> Unit = { snackbarData ->
        val encodedMessage = snackbarData.message
        // Messages prefixed with "e|" are shown as errors
        val message = encodedMessage.removePrefix("e|")
        val actionColor =
            if (encodedMessage.startsWith("e|")) {
                EpidemicTheme.colors.actionNegative
            } else {
                EpidemicTheme.colors.actionPrimary
            }
        Snackbar(
            action = snackbarData
                .actionLabel
                ?.let { actionName ->
                    @Composable {
                        // When actionLabel is null, the let yields null, so the Snackbar gets no
                        // action button.
                        TextButton(
                            onClick = snackbarData::performAction,
                        ) {
                            Text(
                                text = actionName,
                                color = EpidemicTheme.colors.textInverse,
                                style = EpidemicTheme.typography.bodySecondary,
                            )
                        }
                    }
                },
            backgroundColor = actionColor,
        ) {
            Text(
                text = message,
                color = EpidemicTheme.colors.textInverse,
                style = EpidemicTheme.typography.bodySecondary,
            )
        }
    }
}
