/*
 * Draws a Material slider and, only while its thumb is being dragged, floats a speech-bubble
 * surface with caller-supplied content above the thumb. SliderWithIndicator hands one interaction
 * source to the Slider and also watches it for drag state. ValueIndicator maps the current value
 * to a horizontal pixel offset, using the container width measured by BoxWithConstraints. A
 * preview renders the bubble shape on its own.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderColors
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alnevel.player.ui.theme.EpidemicTheme
import kotlin.math.roundToInt

/**
 * Inset at each end of the track when a value is mapped to x, so the bubble's centre runs from
 * this radius to the width minus it.
 */
private val ThumbRadius = 10.dp

@Composable
fun SliderWithIndicator(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: SliderColors = EpidemicTheme.colors.sliderWithoutTicks,
    indicatorContent: @Composable () -> Unit
) {
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart
    ) {
        Slider(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            valueRange = valueRange,
            steps = steps,
            onValueChangeFinished = onValueChangeFinished,
            interactionSource = interactionSource,
            colors = colors
        )
        // The Slider and this check share the same interactionSource, so the flag turns true when
        // a drag starts on the slider and false when it stops.
        val isDragged by interactionSource.collectIsDraggedAsState()
        if (isDragged) {
            ValueIndicator(
                value = value,
                valueRange = valueRange,
                containerWidth = constraints.maxWidth,
                content = indicatorContent
            )
        }
    }
}

@Composable
private fun ValueIndicator(
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    containerWidth: Int,
    verticalOffset: Dp = (-32).dp,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    // Remembered against every input it reads, so the measure lambda is rebuilt only when the
    // value, range, width, density or offset changes.
    val layoutToApply: MeasureScope.(Measurable, Constraints) -> MeasureResult =
        remember(value, valueRange, containerWidth, density, verticalOffset) {
            { measurable: Measurable, _: Constraints ->
                val placeable = measurable.measure(Constraints())
                layout(placeable.width, placeable.height) {
                    val thumbRadiusPx = with(density) { ThumbRadius.toPx() }
                    val range = valueRange.endInclusive - valueRange.start
                    // Example: a 300px width, a 20px thumb radius and a 0..1 range give 260px per
                    // unit, so 0.5 gives an indicatorOffset of 130. A 40px-wide bubble then gets x
                    // = 20 - 20 + 130 = 130, which centres it on the thumb at 150.
                    val optionWidth = (containerWidth - 2 * thumbRadiusPx) / range
                    val indicatorOffset = (value - valueRange.start) * optionWidth
                    val sliderOffset = thumbRadiusPx - placeable.width / 2 + indicatorOffset
                    // The y value lifts the bubble by half its height plus the 32dp
                    // verticalOffset, measured from the slot where the box aligns it.
                    placeable.placeRelative(
                        x = sliderOffset.roundToInt(),
                        y = (-placeable.height / 2f + with(density) { verticalOffset.toPx() }).roundToInt()
                    )
                }
            }
        }
    // Applies the offset layout and clips the content to the speech-bubble outline on the floating
    // background colour.
    Surface(Modifier.layout(layoutToApply), SpeechBubbleShape(), EpidemicTheme.colors.backgroundFloating, content = content)
}

@Preview
@Composable
private fun PreviewBubble() {
    // The black outer box and grey padded box make the white bubble's outline visible in the
    // preview.
    Box(Modifier.background(Color.Black)) {
        Box(Modifier.background(Color.Gray).padding(4.dp)) {
            Surface(shape = SpeechBubbleShape(), color = Color.White) {
                Text("9:42", style = MaterialTheme.typography.caption)
            }
        }
    }
}
