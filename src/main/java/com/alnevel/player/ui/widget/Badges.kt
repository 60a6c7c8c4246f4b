/*
 * Draws small pill-shaped badges and overlays them on the top-end corner of other content.
 * EpidemicBadge fills a CircleShape background, can add a border, and sizes itself through
 * badgeSize so that short labels look round and longer ones stretch wide. EpidemicBadgedBox draws
 * its content first and then the badge, so the badge paints on top. The previews show numeric,
 * empty, long and bordered badges.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alnevel.player.ui.theme.EpidemicTheme

@Composable
fun EpidemicBadge(
  text: String? = null,
  modifier: Modifier = Modifier,
  color: Color = EpidemicTheme.colors.backgroundInverse,
  contentColor: Color = EpidemicTheme.colors.textInverse,
  border: Boolean = false,
) {
  Box(
    modifier = modifier.let { modifier ->
      val circleModifier = modifier.background(color, CircleShape)
      // takeIf yields null when border is false, so the elvis falls back to the plain filled
      // circle. The border is chained after the background so it draws over the fill's edge.
      circleModifier.takeIf { border }?.border(1.dp, contentColor, CircleShape) ?: circleModifier
    }
      .padding(2.dp)
      .badgeSize(),
    contentAlignment = Alignment.TopStart,
  ) {
    text?.let {
      Text(
        text = it,
        color = contentColor,
        maxLines = 1,
        style = EpidemicTheme.typography.helperSecondary,
      )
    }
  }
}

private fun Modifier.badgeSize() = this.layout { measurable, constraints ->
  val placeable = measurable.measure(constraints)
  // Widen by half the height, but never narrower than tall; content is centered horizontally
  val maxSize = maxOf(placeable.width + placeable.height / 2, placeable.height)
  // For example, text 20px wide and 16px tall gives max(20 + 8, 16) = 28, and it is placed at x =
  // (28 - 20) / 2 = 4, so 4px is added on each side.
  layout(maxSize, placeable.height) {
    placeable.place(
      (maxSize - placeable.width) / 2,
      0,
    )
  }
}

@Composable
fun EpidemicBadgedBox(
  badge: (@Composable () -> Unit)?,
  modifier: Modifier = Modifier,
  offset: Dp = 8.dp,
  content: @Composable () -> Unit,
) {
  Box(
    modifier = modifier,
    contentAlignment = Alignment.TopStart,
  ) {
    content()
    // With a null badge only the content is drawn, and no corner box is created.
    badge?.let {
      Box(
        modifier = Modifier
          .align(Alignment.TopEnd)
          .badgeCornerOffset(offset),
        contentAlignment = Alignment.TopStart,
      ) {
        badge()
      }
    }
  }
}

/**
 * In RTL, TopEnd is on the left and offset already mirrors x, so the same shift keeps the badge
 * pushed outward past the corner. A negative offset pulls it inward instead.
 */
private fun Modifier.badgeCornerOffset(offset: Dp) = offset(offset, -offset)

@Preview
@Composable
fun EpidemicBadgedBoxPreview() {
  Box(
    modifier = Modifier
      .background(Color.Black)
      .padding(16.dp)
  ) {
    EpidemicBadgedBox(
      badge = { EpidemicBadge("12") },
    ) {
      Box(
        modifier = Modifier
          .background(Color.Gray)
          .size(24.dp)
      )
    }
  }
}

@Preview
@Composable
fun EpidemicBadgedWithNoTextPreview() {
  Box(
    modifier = Modifier
      .background(Color.Black)
      .padding(16.dp)
  ) {
    EpidemicBadgedBox(
      badge = { EpidemicBadge() },
      offset = (-4).dp,
    ) {
      Box(
        modifier = Modifier
          .background(Color.Gray)
          .size(24.dp)
      )
    }
  }
}

@Preview
@Composable
fun EpidemicBadgedBoxWithLongTextPreview() {
  Box(
    modifier = Modifier
      .background(Color.Black)
      .padding(16.dp)
  ) {
    EpidemicBadgedBox(
      badge = { EpidemicBadge("(1/3)") },
    ) {
      Box(
        modifier = Modifier
          .background(Color.Gray)
          .size(24.dp)
      )
    }
  }
}

@Preview
@Composable
fun EpidemicBadgeWithBorderPreview() {
  Box(
    modifier = Modifier
      .background(Color.Black)
      .padding(16.dp)
  ) {
    // A transparent fill together with border = true leaves only the white outline and the text
    // visible.
    EpidemicBadge(
      text = "12",
      color = Color.Transparent,
      contentColor = Color.White,
      border = true
    )
  }
}
