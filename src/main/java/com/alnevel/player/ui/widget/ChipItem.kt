/*
 * A chip's label with a required click callback and a nullable remove callback.
 */
package com.alnevel.player.ui.widget

data class ChipItem(
    val text: String,
    val onClick: () -> Unit,
    val onClickRemove: (() -> Unit)?,
)
