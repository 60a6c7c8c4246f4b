/*
 * Gathers a snackbar's text, error flag, optional action, dismissal callback and duration, which
 * build() packs into a SnackbarMessage.
 */
package com.alnevel.player.ui.snackbar

import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.compose.material.SnackbarDuration
import com.alnevel.player.ui.SnackbarAction
import com.alnevel.player.ui.SnackbarMessage
import com.ioki.textref.TextRef

class SnackbarMessageBuilder(
    private val text: TextRef,
    private val isError: Boolean,
) {
    /**
     * Each action call replaces any earlier one, so only the last action survives.
     */
    private var action: SnackbarAction? = null
    /**
     * Defaults to a no-op.
     */
    private var onDismissed: () -> Unit = {}
    var duration: SnackbarDuration = SnackbarDuration.Short

    fun action(text: TextRef, onClick: (ComponentActivity) -> Unit = {}) {
        action = SnackbarAction(text, onClick)
    }

    /**
     * Wraps the literal text in a TextRef and delegates to the TextRef overload.
     */
    fun action(text: String, onClick: (ComponentActivity) -> Unit = {}) {
        action(TextRef.string(text), onClick)
    }

    /**
     * Wraps the string resource id in a TextRef and delegates to the TextRef overload.
     */
    fun action(@StringRes text: Int, onClick: (ComponentActivity) -> Unit = {}) {
        action(TextRef.stringRes(text), onClick)
    }

    fun onDismissed(block: () -> Unit) {
        onDismissed = block
    }

    /**
     * Uses the values set at call time, so setters called afterwards do not affect the returned
     * message.
     */
    fun build() = SnackbarMessage(text, isError, action, onDismissed, duration)
}
