package com.alnevel.player.ui

import androidx.compose.material.SnackbarDuration
import com.ioki.textref.TextRef

data class SnackbarMessage(
    val text: TextRef,
    val isError: Boolean,
    val action: SnackbarAction? = null,
    val onDismissed: () -> Unit = {},
    val duration: SnackbarDuration = SnackbarDuration.Short,
) {
    // Messages are compared by identity, so each instance counts as a distinct message
    override fun equals(other: Any?): Boolean = this === other

    // The identity hash matches identity equals, so copy() yields a message that is not equal to
    // its source.
    override fun hashCode(): Int = super.hashCode()
}
