package com.alnevel.player.ui.widget

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Sets the preview button state to loading and starts the loading job. */
internal class PreviewLoadingButtonClick(
    private val scope: CoroutineScope,
    private val state: MutableState<ButtonState>,
) : () -> Unit {

    override fun invoke() {
        state.value = ButtonState.LOADING
        // Set before launching, so the job starts with LOADING already showing and updates this
        // same state.
        scope.launch(block = PreviewLoadingJob(state = state))
    }
}

/** Keeps the preview button loading for a moment, then enables it again. */
internal class PreviewLoadingJob(
    private val state: MutableState<ButtonState>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000)
        state.value = ButtonState.ENABLED
    }
}
