/*
 * Keeps the one dialog to show in a singleton StateFlow; set replaces it, and null clears it.
 */
package com.alnevel.player.app.dialog

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class DialogController @Inject constructor() {
    private val _dialogs = MutableStateFlow<Dialog?>(null)
    val activeDialog: StateFlow<Dialog?> = _dialogs.asStateFlow()

    fun set(activeDialog: Dialog?) {
        // StateFlow's tryEmit always succeeds, and a value equal to the current one is not emitted
        // again.
        _dialogs.tryEmit(activeDialog)
    }
}
