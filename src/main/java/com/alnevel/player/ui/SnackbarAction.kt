/*
 * Holds a label and a click handler run with a ComponentActivity receiver; the default does
 * nothing.
 */
package com.alnevel.player.ui

import androidx.activity.ComponentActivity
import com.ioki.textref.TextRef

data class SnackbarAction(
    val text: TextRef,
    val onClick: ComponentActivity.() -> Unit = {},
)
