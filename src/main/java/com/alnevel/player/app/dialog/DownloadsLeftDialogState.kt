/*
 * Dialog state holding a remaining count, an optional renewal date and a dismiss callback.
 */
package com.alnevel.player.app.dialog

data class DownloadsLeftDialogState(val remaining: Int, val renewalDate: String?, val onDismiss: () -> Unit) : DialogState
