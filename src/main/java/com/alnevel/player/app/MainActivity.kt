package com.alnevel.player.app

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.google.accompanist.navigation.material.BottomSheetNavigator

/**
 * Sheets open straight to full height, with no half-expanded stop.
 */
@Composable
fun rememberFullyExpandedBottomSheetNavigator(
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec
): BottomSheetNavigator {
    val bottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        animationSpec,
        skipHalfExpanded = true
    )
    // Keyed on the sheet state, so the navigator is rebuilt only when that state changes.
    return remember(bottomSheetState) {
        BottomSheetNavigator(bottomSheetState)
    }
}
