/*
 * Keeps the content of the context menu in step with a Compose modal bottom sheet. show stores the
 * sheet content first and then starts the open animation, so the content is there when the sheet
 * appears. hide animates the sheet closed and then clears the content. A collector started in init
 * also clears the content each time the sheet reaches Hidden some other way, such as being swiped
 * away.
 */
package com.alnevel.player.app

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ContextMenuController(
    internal val bottomSheetState: ModalBottomSheetState,
    private val scope: CoroutineScope,
) {
    internal val mutableState = MutableStateFlow<ModalBottomSheet?>(null)
    val state: StateFlow<ModalBottomSheet?> = mutableState.asStateFlow()

    init {
        scope.launch {
            // The Boolean from map is passed through distinctUntilChanged, so the clearing step
            // runs once each time the sheet goes into Hidden.
            snapshotFlow { bottomSheetState.currentValue }
                .map { it == ModalBottomSheetValue.Hidden }
                .distinctUntilChanged()
                .collectLatest {
                    if (it) {
                        // Cleanup after sheet is hidden
                        mutableState.value = null
                    }
                }
        }
    }

    fun hide() {
        scope.launch {
            bottomSheetState.hide()
            mutableState.value = null
        }
    }

    fun show(sheet: ModalBottomSheet) {
        mutableState.value = sheet
        scope.launch {
            bottomSheetState.show()
        }
    }
}
