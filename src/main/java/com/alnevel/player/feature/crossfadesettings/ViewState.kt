/*
 * Carries the slider value and the callbacks the crossfade sheet invokes for edits, Save and
 * Cancel.
 */
package com.alnevel.player.feature.crossfadesettings

data class ViewState(
    val crossfadeSliderValue: Float,
    val onCrossfadeSliderValueChanged: (Float) -> Unit,
    val onClickSave: () -> Unit,
    val onClickCancel: () -> Unit,
)
