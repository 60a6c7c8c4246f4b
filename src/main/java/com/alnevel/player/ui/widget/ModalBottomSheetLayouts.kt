/*
 * Wraps both Compose modal bottom sheet layouts, the Accompanist one driven by navigation and the
 * Material one driven by sheet state. Each gets the same theme styling: zero elevation, the
 * elevation background, primary text colour and the backdrop scrim. Callers pick an overload by
 * passing either a BottomSheetNavigator or sheet content.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alnevel.player.ui.theme.EpidemicTheme
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ModalBottomSheetLayout

/**
 * Navigation overload: the sheet's content and visibility follow the destinations the navigator
 * shows, so it takes no sheet state.
 */
@Composable
fun EpidemicModalBottomSheetLayout(
    bottomSheetNavigator: BottomSheetNavigator,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
        modifier = modifier,
        sheetElevation = 0.dp,
        sheetBackgroundColor = EpidemicTheme.colors.backgroundElevation,
        sheetContentColor = EpidemicTheme.colors.textPrimary,
        scrimColor = EpidemicTheme.colors.backgroundBackdrop,
        content = content,
    )
}

/**
 * State overload: the caller supplies the sheet content and may pass its own state to show or hide
 * it. By default the sheet starts hidden and its state is remembered across recompositions.
 */
@Composable
fun EpidemicModalBottomSheetLayout(
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    ),
    content: @Composable () -> Unit,
) {
    ModalBottomSheetLayout(
        sheetContent = sheetContent,
        modifier = modifier,
        sheetState = sheetState,
        sheetElevation = 0.dp,
        sheetBackgroundColor = EpidemicTheme.colors.backgroundElevation,
        sheetContentColor = EpidemicTheme.colors.textPrimary,
        scrimColor = EpidemicTheme.colors.backgroundBackdrop,
        content = content,
    )
}
