/*
 * Shows the message held by a SnackbarHolder in a Material SnackbarHost and reports the user's
 * outcome back to that holder. On each recomposition it reads the holder's state, builds the
 * display text and action label, then a keyed effect shows the snackbar and passes the result,
 * with the current activity, to onResult.
 */
package com.alnevel.player.ui.snackbar

import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alnevel.player.app.LocalActivity
import com.alnevel.player.ui.resolve

@Composable
fun SnackbarContainer(snackbarHolder: SnackbarHolder, modifier: Modifier = Modifier) {
    // Remembered so the same host state, and any snackbar it is showing, survives recompositions.
    val snackbarHostState = remember { SnackbarHostState() }

    snackbarHolder.asState.value?.apply {
        // Error messages get SNACKBAR_ERROR_MESSAGE_PREFIX ahead of the resolved text.
        val localMessage =
            StringBuilder()
                .also { stringBuilder ->
                    if (isError) stringBuilder.append(SNACKBAR_ERROR_MESSAGE_PREFIX)
                }
                .append(this.text.resolve())
                .toString()

        val actionLabel = action?.text?.resolve()

        // Read during composition because the effect's coroutine cannot read composition locals.
        val activity = LocalActivity.current

        // Keyed on the message, so it restarts only for a new message; a replaced message cancels
        // the suspended showSnackbar and skips its onResult.
        LaunchedEffect(key1 = this) {
            val result = snackbarHostState.showSnackbar(localMessage, actionLabel, duration)
            snackbarHolder.onResult(this@apply, result, activity)
        }
    }

    SnackbarHost(
        hostState = snackbarHostState,
        modifier = modifier.padding(8.dp),
        snackbar = ComposableSingletonsSnackbarContainerKt.`lambda-1`,
    )
}

/**
 * Prefix for error messages displayed with the snackbar.
 */
private const val SNACKBAR_ERROR_MESSAGE_PREFIX = "e|"
