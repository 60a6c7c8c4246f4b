/*
 * Data for a dialog that confirms removing a safelisted channel.
 */
package com.alnevel.player.app.dialog

data class ConfirmRemoveSafelistedChannelState(
    val channelTitle: String,
    val validFrom: String,
    val onClickConfirm: () -> Unit,
    val onDismiss: () -> Unit
) : DialogState
