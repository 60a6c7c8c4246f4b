/*
 * Dialog state whose confirm callback receives the Activity, alongside dismiss and on-displayed
 * callbacks.
 */
package com.alnevel.player.app.dialog

import android.app.Activity

data class PreAppReviewDialogState(
    val onConfirm: (activity: Activity) -> Unit,
    val onDismiss: () -> Unit,
    val onDisplayed: () -> Unit
) : DialogState
