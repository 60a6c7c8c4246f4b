/*
 * Creates one ContextMenuController and keeps it across recompositions. It uses the composition's
 * coroutine scope, so the controller's launched work is cancelled when the caller leaves
 * composition.
 */
package com.alnevel.player.app

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

@Composable
fun rememberContextMenuController(
    bottomSheetState: ModalBottomSheetState,
): ContextMenuController {
    val scope = rememberCoroutineScope()

    return remember {
        ContextMenuController(
            bottomSheetState,
            scope,
        )
    }
}
