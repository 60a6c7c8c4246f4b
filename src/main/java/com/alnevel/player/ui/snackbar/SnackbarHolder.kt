/*
 * Contract between the snackbar UI and its message source: the UI observes asState and reports
 * each finished message through onResult.
 */
package com.alnevel.player.ui.snackbar

import androidx.activity.ComponentActivity
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.State
import com.alnevel.player.ui.SnackbarMessage

interface SnackbarHolder {
    val asState: State<SnackbarMessage?>

    fun onResult(
        message: SnackbarMessage,
        result: SnackbarResult,
        activity: ComponentActivity
    )
}
