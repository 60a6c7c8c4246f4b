package com.alnevel.player.ui.snackbar

import com.alnevel.player.ui.SnackbarMessage

/**
 * A fun interface, so a lambda can serve as an implementation.
 */
fun interface ShowSnackbar {

    operator fun invoke(message: SnackbarMessage)
}
