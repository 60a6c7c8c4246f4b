/*
 * Shows a snackbar by handing each message to the shared MutableSnackbarHolder, which replaces any
 * message already current.
 */
package com.alnevel.player.ui.snackbar

import com.alnevel.player.ui.SnackbarMessage
import javax.inject.Inject

class DefaultShowSnackbar @Inject constructor(
    private val snackbarHolder: MutableSnackbarHolder,
) : ShowSnackbar {

    override fun invoke(message: SnackbarMessage) {
        snackbarHolder.set(message)
    }
}
