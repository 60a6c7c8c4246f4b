/*
 * Draws a scrollable column or lazy column with a fading edge gradient over its top and bottom,
 * shown only when content lies beyond that edge. Both public composables wrap their list in a Box
 * and then call the private Shadow, so the gradients are drawn on top of the content in the same
 * bounds. FadingScrollColumn derives each edge's alpha from the pixel scroll offset, while
 * FadingLazyColumn animates it between 0 and 1 from whether the list can scroll that way. The
 * preview functions render each variant at the start, middle, end and with zero-size shadows.
 */
package com.alnevel.player.ui.widget

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme

/**
 * Default gradient heights, used by both columns and converted to pixels at draw time through the
 * current density.
 */
private val DEFAULT_TOP_SHADOW_SIZE = 16.dp
private val DEFAULT_BOTTOM_SHADOW_SIZE = 44.dp

/**
 * Column that shows a fading vertical gradient on the top and bottom edges, that indicates that the parent can be scrolled
 */
@Composable
fun FadingScrollColumn(
    modifier: Modifier = Modifier,
    topShadowSize: Dp = DEFAULT_TOP_SHADOW_SIZE,
    bottomShadowSize: Dp = DEFAULT_BOTTOM_SHADOW_SIZE,
    state: ScrollState = rememberScrollState(),
    shadowColor: Color = EpidemicTheme.colors.backgroundBase,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    content: @Composable ColumnScope.() -> Unit
) {
    // Box lets the Shadow canvas sit as a sibling after the Column, so it is drawn above the
    // scrolled content in the Box's bounds.
    Box {
        Column(
            modifier = modifier.verticalScroll(
                state = state,
                flingBehavior = flingBehavior
            ),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            content = content
        )
        // Alpha grows with the scroll offset until it reaches the shadow height. For example, at
        // density 2 a 16dp shadow is 32px, so an offset of 16px gives alpha 0.5 and any offset of
        // 32px or more gives 1.
        val density = LocalDensity.current
        val topShadowSizePx = with(density) {
            topShadowSize.toPx()
        }
        // A zero-size shadow gets alpha 0 directly, because dividing by zero pixels would give NaN
        // at offset 0 and Infinity otherwise.
        val topAlpha: Float = if (topShadowSizePx == 0.0f) {
            0.0f
        } else {
            val value: Int = state.value
            (value / topShadowSizePx).coerceAtMost(1.0f)
        }
        val bottomShadowSizePx = with(density) {
            bottomShadowSize.toPx()
        }
        val bottomAlpha: Float = if (bottomShadowSizePx == 0.0f) {
            0.0f
        } else {
            // Distance still left to scroll, which is 0 at the bottom and hides the gradient
            // there. At density 2 a 44dp shadow is 88px, so maxValue 500 and value 456 leave 44px
            // and give alpha 0.5.
            val remaining: Int = state.maxValue - state.value
            (remaining / bottomShadowSizePx).coerceIn(0.0f, 1.0f)
        }
        // Called after the Column so the gradient is painted over it, and passes the Box scope so
        // Shadow can match the Box's size.
        Shadow(
            scope = this,
            topSize = topShadowSize,
            topAlpha = topAlpha,
            bottomSize = bottomShadowSize,
            bottomAlpha = bottomAlpha,
            color = shadowColor,
        )
    }
}

/**
 * LazyColumn that shows a fading vertical gradient on the top and bottom edges, that indicates that the parent can be scrolled
 */
@Composable
fun FadingLazyColumn(
    modifier: Modifier = Modifier,
    topShadowSize: Dp = DEFAULT_TOP_SHADOW_SIZE,
    bottomShadowSize: Dp = DEFAULT_BOTTOM_SHADOW_SIZE,
    shadowColor: Color = EpidemicTheme.colors.backgroundBase,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical =
        if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    content: LazyListScope.() -> Unit
) {
    Box {
        LazyColumn(
            modifier = modifier,
            state = state,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            flingBehavior = flingBehavior,
            userScrollEnabled = userScrollEnabled,
            content = content
        )

        // LazyListState exposes no single pixel offset across items, so each edge just switches
        // between 0 and 1, and the animation smooths the change.
        val topAlpha: Float by animateFloatAsState(
            targetValue = if (state.canScrollBackward) 1.0f else 0.0f,
            label = "TopAlpha"
        )
        val bottomAlpha: Float by animateFloatAsState(
            targetValue = if (state.canScrollForward) 1.0f else 0.0f,
            label = "BottomAlpha"
        )
        Shadow(
            scope = this,
            topSize = topShadowSize,
            topAlpha = topAlpha,
            bottomSize = bottomShadowSize,
            bottomAlpha = bottomAlpha,
            color = shadowColor,
        )
    }
}

/**
 * Paints two gradient rectangles, from the given color at topAlpha down to transparent over
 * topSize, and from transparent up to the color at bottomAlpha over the last bottomSize. The scope
 * parameter is needed because matchParentSize is only available inside a BoxScope.
 */
@Composable
private fun Shadow(
    scope: BoxScope,
    topSize: Dp,
    topAlpha: Float,
    bottomSize: Dp,
    bottomAlpha: Float,
    color: Color,
) {
    val density = LocalDensity.current
    val topShadowSizePx = with(density) {
        topSize.toPx()
    }
    val bottomShadowSizePx = with(density) {
        bottomSize.toPx()
    }

    // matchParentSize takes the Box's size after the list is measured, so the canvas covers the
    // list without changing the Box's own size.
    Canvas(modifier = with(scope) { Modifier.matchParentSize() }) {
        drawRect(
            brush = Brush.verticalGradient(
                colors = listOf(color.copy(alpha = topAlpha), Color.Transparent),
                startY = 0.0f,
                endY = topShadowSizePx
            )
        )
        // The bottom gradient is anchored to the canvas height. If bottomSize is taller than the
        // canvas, startY is negative and the gradient starts above the top edge.
        drawRect(
            brush = Brush.verticalGradient(
                colors = listOf(Color.Transparent, color.copy(alpha = bottomAlpha)),
                startY = size.height - bottomShadowSizePx,
                endY = size.height
            )
        )
    }
}

// region Previews

@Composable
@Preview(showBackground = true, widthDp = 200, heightDp = 150)
private fun PreviewTopPosition() {
    // At offset 0 the top alpha is 0, so only the bottom fade should show.
    PreviewBase {
        FadingScrollColumn(modifier = Modifier.fillMaxSize()) {
            SampleText()
        }
    }
}

@Composable
@Preview(showBackground = true, widthDp = 200, heightDp = 150)
private fun PreviewMiddlePosition() {
    PreviewBase {
        // Initial offset of 400px puts the content part-way down, so both edges should fade.
        FadingScrollColumn(
            modifier = Modifier.fillMaxSize(),
            state = rememberScrollState(400),
        ) {
            SampleText()
        }
    }
}

@Composable
@Preview(showBackground = true, widthDp = 200, heightDp = 150)
private fun PreviewBottomPosition() {
    PreviewBase {
        // An initial offset of 2000px reaches past the end of the sample text, which shows the
        // column at its bottom.
        FadingScrollColumn(
            modifier = Modifier.fillMaxSize(),
            state = rememberScrollState(2000),
        ) {
            SampleText()
        }
    }
}

@Composable
@Preview(showBackground = true, widthDp = 200, heightDp = 150)
private fun PreviewWeirdValues() {
    PreviewBase {
        // Zero sizes take the zero-pixel branches, so both alphas are 0 and both gradients have no
        // height.
        FadingScrollColumn(
            modifier = Modifier.fillMaxSize(),
            state = rememberScrollState(10),
            topShadowSize = 0.dp,
            bottomShadowSize = 0.dp,
        ) {
            SampleText()
        }
    }
}

@Composable
internal fun SampleText(lineCount: Int = 10) {
    // Lines alternate between two lengths and are numbered from 1, which gives the column uneven
    // widths to scroll through.
    repeat(lineCount) { Text(if (it % 2 == 0) "I am a line of text ${it + 1}" else "I am a longer row of text ${it + 1}") }
}

@Composable
@Preview(showBackground = true, widthDp = 200, heightDp = 150)
private fun PreviewTopPositionLazy() {
    PreviewBase {
        FadingLazyColumn(modifier = Modifier.fillMaxSize()) {
            SampleText()
        }
    }
}

@Composable
@Preview(showBackground = true, widthDp = 200, heightDp = 150)
private fun PreviewMiddlePositionLazy() {
    PreviewBase {
        FadingLazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = rememberLazyListState(4),
        ) {
            SampleText()
        }
    }
}

@Composable
@Preview(showBackground = true, widthDp = 200, heightDp = 150)
private fun PreviewBottomPositionLazy() {
    PreviewBase {
        FadingLazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = rememberLazyListState(10),
        ) {
            SampleText()
        }
    }
}

@Composable
@Preview(showBackground = true, widthDp = 200, heightDp = 150)
private fun PreviewWeirdValuesLazy() {
    PreviewBase {
        FadingLazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = rememberLazyListState(1, 1),
            topShadowSize = 0.dp,
            bottomShadowSize = 0.dp,
        ) {
            SampleText()
        }
    }
}

/**
 * Same sample lines as the ColumnScope version, but each line is added as its own lazy item.
 */
internal fun LazyListScope.SampleText(lineCount: Int = 10) {
    repeat(lineCount) { item { Text(if (it % 2 == 0) "I am a line of text ${it + 1}" else "I am a longer row of text ${it + 1}") } }
}

// endregion
