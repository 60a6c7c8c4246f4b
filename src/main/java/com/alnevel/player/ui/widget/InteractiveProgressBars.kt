/*
 * Draws a playback progress bar and a bar-style waveform, both read from and written to through
 * one shared VisibleProgressState. Waveform turns WaveformData into one vertical line per stride
 * of canvas width, springs line heights toward each new target set, and paints each line with the
 * first color range containing its index. Taps and horizontal drags on either widget store a
 * width-relative fraction in the state and call onGestureCompleted when the tap or drag ends.
 * rememberVisibleProgressState keeps one state object per key and calls its HandleLingering on
 * every composition.
 */
package com.alnevel.player.ui.widget

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alnevel.player.player.ProgressState
import com.alnevel.player.tracks.WaveformData
import com.alnevel.player.ui.theme.EpidemicTheme
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.random.Random

@Composable
fun SimpleProgressBar(
    visibleProgressState: VisibleProgressState,
    modifier: Modifier = Modifier,
    lineProgressedColor: Color = EpidemicTheme.colors.trackFill,
    lineRemainingColor: Color = EpidemicTheme.colors.trackDefault,
) = BoxWithConstraints(modifier) {
    // Width in pixels, used by the pointer handlers to turn a touch x into a fraction of the bar.
    val canvasWidthPx = constraints.maxWidth.toFloat()

    LinearProgressIndicator(
        progress = visibleProgressState.visibleProgress.ratio.toFloat(),
        modifier = Modifier
            .padding(horizontal = 1.dp)
            .fillMaxSize()
            .progressPointerInput(visibleProgressState, canvasWidthPx),
        color = lineProgressedColor,
        backgroundColor = lineRemainingColor,
    )
}

@Composable
fun Waveform(
    modifier: Modifier = Modifier,
    waveformData: WaveformData,
    markedSegments: List<ClosedRange<Double>> = emptyList(),
    visibleProgressState: VisibleProgressState,
    lineProgressedColor: Color = EpidemicTheme.colors.trackFill,
    lineRemainingColor: Color = EpidemicTheme.colors.trackDefault,
    lineMarkedColor: Color = EpidemicTheme.colors.dataVisualizationBlue,
    lineWidth: Dp = 2.dp,
    lineGap: Dp = 2.dp,
) = BoxWithConstraints(modifier.padding(horizontal = lineGap)) {
    val canvasWidth = constraints.maxWidth.toFloat()
    val canvasHeight = constraints.maxHeight.toFloat()

    val density = LocalDensity.current
    val lw = with(density) { lineWidth.toPx() }
    val lg = with(density) { lineGap.toPx() }
    // Lines are rebuilt on every composition; animateLines only starts a new animation when the
    // resulting list differs from the previous one.
    val lines = createLines(waveformData, canvasWidth, canvasHeight, lw, lg)
    val animatedLines = animateLines(lines, spring(stiffness = 1500f))

    // Order matters because drawing picks the first range that contains an index: the progress
    // range is added first, so it wins over marked segments where they overlap.
    val colorRanges = mutableListOf<LineRangeColor>()

    // Progress
    val last = (lines.count() * visibleProgressState.visibleProgress.ratio)
    // Zero progress adds no range. With 100 lines and ratio 0.65, last is 65.0, giving 0..65,
    // which is 66 progressed lines because the range is inclusive.
    if (last > 0) {
        colorRanges.add(LineRangeColor(0..last.roundToInt(), lineProgressedColor))
    }

    // Marked segment ranges
    markedSegments.forEach { segment ->
        val first = (lines.count() * segment.start).roundToInt()
        // Segment bounds are fractions of the track. For example, 0.2..0.3 over 100 lines colors
        // indices 20..30.
        val last = (lines.count() * segment.endInclusive).roundToInt()
        colorRanges.add(LineRangeColor(first..last, lineMarkedColor))
    }

    Canvas(
        Modifier
            .fillMaxSize()
            .progressPointerInput(visibleProgressState, canvasWidth)
    ) {
        // Any line outside every range falls back to the remaining color.
        animatedLines.forEachIndexed { index, line ->
            val color = colorRanges
                .firstOrNull { index in it.range }?.color ?: lineRemainingColor
            drawLine(
                color = color,
                start = Offset(line.x, line.startY),
                end = Offset(line.x, line.endY),
                strokeWidth = lw,
                cap = StrokeCap.Round,
            )
        }
    }
}

/**
 * Both detectors are keyed on width, so they restart with the new divisor when the width changes.
 * The fraction is not clamped, so a drag past either edge gives a value below 0 or above 1.
 */
private fun Modifier.progressPointerInput(
    visibleProgressState: VisibleProgressState,
    width: Float,
) = then(
    pointerInput(width) {
        detectTapGestures(
            onTap = { offset ->
                visibleProgressState.lastGesturePercentage = offset.x / width
                visibleProgressState.onGestureCompleted()
            }
        )
    }.pointerInput(width) {
        // A cancelled drag only clears isDragging and never calls onGestureCompleted, unlike drag
        // end.
        detectHorizontalDragGestures(
            onDragEnd = {
                visibleProgressState.isDragging = false
                visibleProgressState.onGestureCompleted()
            },
            onDragCancel = { visibleProgressState.isDragging = false },
            onHorizontalDrag = { change, _ ->
                visibleProgressState.lastGesturePercentage = change.position.x / width
                visibleProgressState.isDragging = true
            }
        )
    }
)

private fun createLines(
    waveformData: WaveformData,
    canvasWidthPx: Float,
    canvasHeightPx: Float,
    lineWidthPx: Float,
    lineGapPx: Float,
): List<Line> {
    val sampleArray = waveformData.data

    // The waveform data is treated as signed samples. For 8 bits, 2^8 = 256, and half of that,
    // 128, is the largest magnitude.
    val maxValue = 2.0.pow(waveformData.bits)
    val maxValueNormalized = maxValue.roundToInt() / 2

    val lineStride = lineWidthPx + lineGapPx
    // With a 400px canvas, a 4px line and a 4px gap, the stride is 8, which gives 50 lines.
    val lineCount = (canvasWidthPx / lineStride).roundToInt()
    if (lineCount == 0) return emptyList()
    // Integer division. For example, 400 samples over 50 lines gives 8 per line. With fewer
    // samples than lines, this is 1, and fewer than lineCount lines come out.
    val sampleCountPerLine = (sampleArray.size / lineCount).coerceAtLeast(1)

    val centerYPx = canvasHeightPx / 2
    // Maps the largest magnitude to half the height. For a 150px canvas, the center is 75 and the
    // scale is 75/128.
    val scaleY = centerYPx / maxValueNormalized

    // Leftover samples form extra chunks; for example, 410 samples in chunks of 8 make 52 chunks,
    // and take keeps 50.
    return sampleArray
        .chunked(sampleCountPerLine) // Chunk raw samples into lines
        .take(lineCount) // Skip chunks that don't fit on the canvas
        .mapIndexed { index, chunk ->
            val (startY, endY) = findYCoordinates(chunk, centerYPx, scaleY)
            // x is the center of the line's stroke within its stride.
            Line(x = index * lineStride + lineWidthPx / 2, startY, endY)
        }
}

private fun findYCoordinates(
    samples: List<Int>,
    centerYPx: Float,
    scaleY: Float,
): Pair<Float, Float> {
    // A chunk of one sample draws a zero-length line at the center, so one sample per line
    // flattens the whole waveform.
    if (samples.size < 2) return centerYPx to centerYPx

    val negatives = samples.filter { it < 0 }
    val positives = samples.filter { it >= 0 }

    val topAvg = if (negatives.isNotEmpty()) negatives.average() else 0.0
    val bottomAvg = if (positives.isNotEmpty()) positives.average() else 0.0

    // Negative samples move up and positive samples move down. An average of -64 with scale 75/128
    // gives 75 - 37.5 = 37.5.
    val startY = centerYPx + topAvg.toFloat() * scaleY
    val endY = centerYPx + bottomAvg.toFloat() * scaleY

    return startY to endY
}

/**
 * Holds a start list and a target list and blends them with a 0..1 animated fraction. Reading
 * animatable.value here recomposes on each animation frame.
 */
@Composable
private fun animateLines(
    lines: List<Line>,
    spec: AnimationSpec<Float>,
): List<Line> {
    // Previous state
    var linesA by remember { mutableStateOf(lines) }

    // Target state
    var linesB by remember { mutableStateOf(lines) }

    val animatable = remember { Animatable(0f) }

    // Animated state
    val linesAB = interpolateLines(linesA, linesB, animatable.value)

    // Animate
    LaunchedEffect(lines) {
        // The current blended frame must become the new start before the target is swapped and the
        // fraction snaps to 0. Otherwise, a change in the middle of an animation would jump.
        linesA = linesAB
        linesB = lines
        animatable.snapTo(0f)
        animatable.animateTo(1f, spec)
    }

    return linesAB
}

/**
 * Blends only the y values and keeps the start's x. If the sizes differ, it jumps straight to the
 * target. For a startY of 40 toward 20 at 0.5, the result is 30.
 */
private fun interpolateLines(
    linesA: List<Line>,
    linesB: List<Line>,
    value: Float,
): List<Line> =
    if (linesA.size != linesB.size) {
        linesB
    } else {
        linesA.zip(linesB)
            .map { (a, b) ->
                Line(
                    a.x,
                    a.startY - (a.startY - b.startY) * value,
                    a.endY - (a.endY - b.endY) * value,
                )
            }
    }

/**
 * remember(key) reads initialProgress, lingerDuration and the callback only when the key changes.
 */
@Composable
fun rememberVisibleProgressState(
    key: Any?,
    initialProgress: ProgressState.Known,
    lingerDuration: Long = 500L,
    onUpdateProgress: (position: Int, duration: Int) -> Unit,
): VisibleProgressState = remember(key) {
    VisibleProgressState(initialProgress, lingerDuration, onUpdateProgress)
}.also { it.HandleLingering() }

@Preview
@Composable
private fun PreviewWaveform() {
    // Both previewed widgets share this state, so a gesture on either one moves both.
    val visibleProgressState = rememberVisibleProgressState(
        key = Unit,
        initialProgress = ProgressState.Known(65, 100),
        onUpdateProgress = { _, _ -> },
    )
    val sampleWaveformData = createSampleWaveformData()

    EpidemicTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Waveform(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp),
                waveformData = sampleWaveformData,
                lineProgressedColor = Color.White,
                lineWidth = 2.dp,
                lineGap = 2.dp,
                visibleProgressState = visibleProgressState,
            )
            SimpleProgressBar(
                visibleProgressState,
                Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth()
                    .height(10.dp),
            )
        }
    }
}

fun createSampleWaveformData(bits: Int = 8, length: Int = 200): WaveformData {
    val maxValue = 2.0.pow(bits).roundToInt() / 2
    // A fixed seed makes the sample data repeatable.
    val random = Random(0)

    val data = mutableListOf<Int>()
    // Each step adds a mirrored pair drawn from 0 until maxValue, so data holds 2 × length entries
    // while the length field stays length.
    repeat(length) {
        val value = random.nextInt(maxValue)
        data.add(-value)
        data.add(value)
    }

    return WaveformData(bits = bits, length = length, data = data)
}
