/*
 * Shows a bottom sheet for picking a crossfade length in seconds from 0 to 20. The public entry
 * point gets a view model and initializes it with the menu data. It hides the context menu
 * whenever the model emits a close event, then renders a stateless content composable from the
 * model's view state. User actions go back to the model through callbacks carried in that state,
 * so the UI keeps no state of its own.
 */
package com.alnevel.player.feature.crossfadesettings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.LocalContextMenuController
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.EpidemicBottomSheetContent
import com.alnevel.player.ui.widget.ButtonType
import com.alnevel.player.ui.widget.EpidemicButton
import com.alnevel.player.ui.widget.SliderWithIndicator
import kotlin.math.roundToInt

/**
 * Upper end of the slider range in seconds; the slider's step count and the right-hand label below
 * are written out by hand and must be kept in step with it.
 */
private const val MAX_CROSSFADE_SECONDS = 20

@Composable
fun CrossfadeSettingsSheet(
    data: ModalBottomSheet.CrossfadeMenuData,
    model: CrossfadeSettingsViewModel = hiltViewModel(),
) {
    val contextMenuController = LocalContextMenuController.current
    // Keyed on data, so new menu data cancels the running collection and starts over. initialize
    // must come first, because collect suspends here and does not return until the flow completes.
    LaunchedEffect(data) {
        model.initialize(data)
        model.closeSheetEvents.collect {
            contextMenuController.hide()
        }
    }
    // Each new ViewState from the model recomposes Content with the fresh values and callbacks.
    val state = model.viewState.collectAsState()
    Content(state.value)
}

@Composable
private fun Content(state: ViewState) {
    // Stateless, so the preview can drive it with a hand-built ViewState and no view model.
    EpidemicBottomSheetContent(
        header = {
            Text(
                text = stringResource(id = R.string.bottomsheet_crossfade_title),
                style = EpidemicTheme.typography.h5,
                color = EpidemicTheme.colors.textPrimary,
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.bottomsheet_crossfade_warning),
                    style = EpidemicTheme.typography.helperSecondary,
                    color = EpidemicTheme.colors.textSecondary,
                )
                Spacer(modifier = Modifier.height(48.dp))
                // The slider shows the state's value and reports drags through the state's
                // callback, so the view model owns the current position.
                CrossfadeSlider(
                    crossfadeValue = state.crossfadeSliderValue,
                    onCrossfadeSliderValueChanged = state.onCrossfadeSliderValueChanged,
                )
                Spacer(modifier = Modifier.height(48.dp))
                // Within this file the sheet closes only through the close-event collection above;
                // this button and the next one just invoke the state's callbacks.
                EpidemicButton(
                    onClick = state.onClickSave,
                    modifier = Modifier.fillMaxWidth(),
                    type = ButtonType.MEDIUM,
                    colors = EpidemicTheme.colors.buttonTextPrimary(),
                    content = {
                        Text(text = stringResource(id = R.string.bottomsheet_crossfade_btn_set))
                    },
                )
                Spacer(modifier = Modifier.height(16.dp))
                EpidemicButton(
                    onClick = state.onClickCancel,
                    modifier = Modifier.fillMaxWidth(),
                    type = ButtonType.MEDIUM,
                    colors = EpidemicTheme.colors.buttonTextSecondary(),
                    content = {
                        Text(text = stringResource(id = R.string.bottomsheet_crossfade_btn_cancel))
                    },
                )
            }
        },
    )
}

@Composable
private fun CrossfadeSlider(
    crossfadeValue: Float,
    onCrossfadeSliderValueChanged: (Float) -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Left-hand label for the lowest end of the range, 0.
        Text(
            text = stringResource(id = R.string.bottomsheet_crossfade_limit_value, 0),
            style = EpidemicTheme.typography.helperPrimary,
            color = EpidemicTheme.colors.textSecondary,
        )
        Spacer(modifier = Modifier.width(16.dp))
        // The 0..20 range with 19 steps gives 21 stops one second apart, if the widget counts
        // interior stops the way the Material slider does.
        SliderWithIndicator(
            modifier = Modifier.weight(1f),
            value = crossfadeValue,
            onValueChange = onCrossfadeSliderValueChanged,
            valueRange = 0f..MAX_CROSSFADE_SECONDS.toFloat(),
            steps = 19,
            indicatorContent = {
                val seconds = crossfadeValue.roundToInt()
                Text(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    text = if (seconds > 0) {
                        // The shown value is rounded to whole seconds: 2.6 becomes 3 and is shown
                        // with the seconds text.
                        stringResource(id = R.string.bottomsheet_crossfade_indicator_seconds, seconds)
                    } else {
                        // Values below 0.5 round to 0 and show the off text instead of a seconds
                        // count.
                        stringResource(id = R.string.bottomsheet_crossfade_indicator_off)
                    },
                    style = EpidemicTheme.typography.helperPrimary,
                    color = EpidemicTheme.colors.textPrimary,
                )
            },
        )
        Spacer(modifier = Modifier.width(16.dp))
        // Right-hand label; its 20 is a literal rather than MAX_CROSSFADE_SECONDS.
        Text(
            text = stringResource(id = R.string.bottomsheet_crossfade_limit_value, 20),
            style = EpidemicTheme.typography.helperPrimary,
            color = EpidemicTheme.colors.textSecondary,
        )
    }
}

@Preview
@Composable
fun PreviewCrossfadeSettingsSheet() {
    PreviewBase {
        // Renders the content at 3 seconds with no-op callbacks, so the preview does not need a
        // view model.
        Content(
            ViewState(
                crossfadeSliderValue = 3f,
                onCrossfadeSliderValueChanged = {},
                onClickCancel = {},
                onClickSave = {},
            )
        )
    }
}
