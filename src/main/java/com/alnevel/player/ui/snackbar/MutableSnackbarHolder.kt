/*
 * Keeps the one current snackbar message as Compose state, so readers of asState recompose when it
 * changes. set replaces the message after running the old message's dismiss handler. The UI calls
 * onResult with the outcome. Both methods are synchronized, and exceptions from handlers are
 * logged instead of thrown, so the state is still updated.
 */
package com.alnevel.player.ui.snackbar

import androidx.activity.ComponentActivity
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.alnevel.player.ui.SnackbarMessage
import com.alnevel.player.util.logError
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MutableSnackbarHolder @Inject constructor() : SnackbarHolder {

    private val currentAsState = mutableStateOf<SnackbarMessage?>(null)

    @Synchronized
    fun set(message: SnackbarMessage) {
        currentAsState.value?.handleDismissedCatching()
        currentAsState.value = message
    }

    override val asState: State<SnackbarMessage?>
        get() = currentAsState

    @Synchronized
    override fun onResult(
        message: SnackbarMessage,
        result: SnackbarResult,
        activity: ComponentActivity,
    ) {
        // A result for a message that set has already replaced is ignored, because set already ran
        // its dismiss handler. This keeps a handler from running twice.
        if (currentAsState.value == message) {
            when (result) {
                SnackbarResult.Dismissed -> message.handleDismissedCatching()
                SnackbarResult.ActionPerformed -> message.handleActionPerformedCatching(activity)
            }
            currentAsState.value = null
        }
    }

    private fun SnackbarMessage.handleDismissedCatching() {
        try {
            onDismissed()
        } catch (exception: Exception) {
            val errorMessage =
                "Failed to handle snackbar ${SnackbarResult.Dismissed} for message: $this"
            logError(MutableSnackbarHolder::class.java.simpleName, errorMessage, exception)
        }
    }

    private fun SnackbarMessage.handleActionPerformedCatching(activity: ComponentActivity) {
        try {
            // If action or onClick is null, nothing runs.
            action?.onClick?.invoke(activity)
        } catch (exception: Exception) {
            val errorMessage =
                "Failed to handle snackbar ${SnackbarResult.ActionPerformed} for message: $this"
            logError(MutableSnackbarHolder::class.java.simpleName, errorMessage, exception)
        }
    }
}
