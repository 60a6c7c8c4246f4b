/*
 * Defines the function that shows a snackbar, with overloads taking a TextRef, a plain string or a
 * string resource id. Each overload wraps its text as a TextRef and builds the message with
 * SnackbarMessageBuilder. The block can adjust the message before build.
 */
package com.alnevel.player.ui.snackbar

import androidx.annotation.StringRes
import com.alnevel.player.ui.SnackbarMessage
import com.ioki.textref.TextRef

fun interface ShowSnackbar {

    operator fun invoke(message: SnackbarMessage)
}

operator fun ShowSnackbar.invoke(
    text: TextRef,
    isError: Boolean = false,
    block: SnackbarMessageBuilder.() -> Unit = {},
) {
    invoke(SnackbarMessageBuilder(text, isError).apply(block).build())
}

operator fun ShowSnackbar.invoke(
    text: String,
    isError: Boolean = false,
    block: SnackbarMessageBuilder.() -> Unit = {},
) {
    invoke(TextRef.string(text), isError, block)
}

operator fun ShowSnackbar.invoke(
    @StringRes text: Int,
    isError: Boolean = false,
    block: SnackbarMessageBuilder.() -> Unit = {},
) {
    invoke(TextRef.stringRes(text), isError, block)
}
