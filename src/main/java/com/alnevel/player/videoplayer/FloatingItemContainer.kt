/*
 * Lets the user drag a single child around a parent that fills the maximum constraints, while
 * keeping the child fully inside it. A nullable center offset held in remembered state connects
 * the measure policy and the drag handler. On the first pass, measure seeds the offset from
 * initialCenterOffset, clamps it and writes it back. Each drag then shifts the offset, which
 * triggers a new layout pass that clamps it again.
 */
package com.alnevel.player.videoplayer

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

@Composable
public fun FloatingItemContainer(
    modifier: Modifier = Modifier,
    initialCenterOffset: (parent: IntSize, child: IntSize) -> IntOffset = { parent, _ -> IntOffset(parent.width / 2, parent.height / 2) },
    content: @Composable (() -> Unit),
) {
    // Null until the first measure pass; after that it holds the child's clamped center in parent
    // pixels.
    var centerOffset by remember {
        mutableStateOf<IntOffset?>(null)
    }

    // Rebuilt only when the initialCenterOffset lambda instance changes; the shared state survives
    // the rebuild.
    val measurePolicy = remember(initialCenterOffset) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult {
                val parentWidth = constraints.maxWidth
                val parentHeight = constraints.maxHeight

                if (measurables.size != 1) {
                    throw IllegalArgumentException("FloatingItemContainer must have exactly one child")
                }

                val placeable = measurables.first().measure(constraints)

                // A stored center takes precedence, so the lambda only sets the first position.
                val initialPosition =
                    centerOffset ?: initialCenterOffset(
                        IntSize(
                            parentWidth,
                            parentHeight,
                        ),
                        IntSize(
                            placeable.width,
                            placeable.height,
                        ),
                    )

                val halfWidth = placeable.width / 2
                val halfHeight = placeable.height / 2

                // Keep the child fully inside the parent bounds
                val newCenterX = initialPosition.x.coerceIn(halfWidth, parentWidth - halfWidth)
                // For a 1000x600 parent and a 200x100 child, x is held to 100..900 and y to
                // 50..550, so the default center (500, 300) places the child at (400, 250).
                val newCenterY = initialPosition.y.coerceIn(halfHeight, parentHeight - halfHeight)

                // The state is written only when it is empty or the clamp moved it, which also
                // gives the drag handler a value to add to.
                if (centerOffset == null || newCenterX != centerOffset?.x || newCenterY != centerOffset?.y) {
                    centerOffset = IntOffset(newCenterX, newCenterY)
                }

                return layout(parentWidth, parentHeight) {
                    placeable.place(newCenterX - halfWidth, newCenterY - halfHeight)
                }
            }
        }
    }

    Layout(
        content = {
            Box(
                modifier =
                Modifier
                    .pointerInput(Unit) {
                        // Drags before the first measure are ignored because there is no center
                        // yet; a drag may push the center out of range until the next measure
                        // clamps it.
                        detectDragGestures { _, dragAmount ->
                            centerOffset?.let { current ->
                                centerOffset = IntOffset(
                                    x = current.x + dragAmount.x.roundToInt(),
                                    y = current.y + dragAmount.y.roundToInt(),
                                )
                            }
                        }
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                content()
            }
        },
        modifier = modifier,
        measurePolicy = measurePolicy,
    )
}
