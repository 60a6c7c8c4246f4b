/*
 * Dialog state whose allow callback receives the FragmentActivity, while the deny and dismiss
 * callbacks take no arguments.
 */
package com.alnevel.player.app.dialog

import androidx.fragment.app.FragmentActivity

data class NotificationPermissionRationaleState(
    val onClickAllow: (activity: FragmentActivity) -> Unit,
    val onClickDeny: () -> Unit,
    val onDismiss: () -> Unit
) : DialogState
