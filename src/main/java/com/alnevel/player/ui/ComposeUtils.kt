/*
 * Extension helpers for Compose UI code: padding arithmetic clamped at zero, modifiers applied
 * only when a condition or value holds, a single-edge border, nested-scroll blocking, cover art
 * size selection, text field edits, and palette color extraction. Composable overloads read
 * density, layout direction or context from composition locals and hand them to plain versions.
 * Color extraction runs findColor, then getPalette (converting the bitmap and replacing targets),
 * then generateSuspending (bridging the async callback to a coroutine), then getColorCandidates,
 * then contrast filtering.
 */
package com.alnevel.player.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.util.logDebug
import com.ioki.textref.TextRef
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Each side subtracts only the matching side of its argument, so the start argument contributes
 * only its start padding. Example: this start 16dp minus start argument 24dp clamps to 0dp, not
 * -8dp.
 */
fun PaddingValues.collapsePaddingWithChildAt(
  layoutDirection: LayoutDirection,
  start: PaddingValues = PaddingValues(0.dp),
  top: PaddingValues = PaddingValues(0.dp),
  end: PaddingValues = PaddingValues(0.dp),
  bottom: PaddingValues = PaddingValues(0.dp),
) = PaddingValues(
  start = (calculateStartPadding(layoutDirection) - start.calculateStartPadding(layoutDirection))
    .coerceAtLeast(0.dp),
  top = (calculateTopPadding() - top.calculateTopPadding()).coerceAtLeast(0.dp),
  end = (calculateEndPadding(layoutDirection) - end.calculateEndPadding(layoutDirection))
    .coerceAtLeast(0.dp),
  bottom = (calculateBottomPadding() - bottom.calculateBottomPadding()).coerceAtLeast(0.dp),
)

/**
 * Reads the layout direction from composition, so it can only be called inside a composable.
 * Example: top 24dp minus 8dp gives 16dp, while minus 30dp clamps to 0dp.
 */
@Suppress("MemberVisibilityCanBePrivate")
@Composable
fun PaddingValues.minus(
  start: Dp = 0.dp,
  top: Dp = 0.dp,
  end: Dp = 0.dp,
  bottom: Dp = 0.dp,
    ): PaddingValues {
  val layoutDirection = LocalLayoutDirection.current
  return PaddingValues(
    start  = (calculateStartPadding(layoutDirection) - start).coerceAtLeast(0.dp),
    top    = (calculateTopPadding() - top).coerceAtLeast(0.dp),
    end    = (calculateEndPadding(layoutDirection) - end).coerceAtLeast(0.dp),
    bottom = (calculateBottomPadding() - bottom).coerceAtLeast(0.dp),
  )
}

/**
 * When onClick is null the clickable is disabled rather than omitted, so the modifier chain keeps
 * the same shape.
 */
fun Modifier.clickableIfNotNull(
  onClickLabel: String? = null,
  role: Role? = null,
  onClick: (() -> Unit)?
) =
  clickable(
    enabled = onClick != null,
    onClickLabel = onClickLabel,
    role = role
  ) {
    onClick?.invoke()
  }

/**
 * The lambda runs on a fresh Modifier and its result is appended, so the receiver chain is kept
 * and only extended.
 */
fun Modifier.conditional(
  condition: Boolean,
  modifier: Modifier.() -> Modifier
) = if (condition) then(modifier(Modifier)) else this

/**
 * Same as conditional, but the non-null value is passed into the lambda.
 */
inline fun <T> Modifier.ifNotNull(obj: T?, crossinline modifier: Modifier.(T) -> Modifier) =
  if (obj != null) then(modifier(Modifier, obj)) else this

/**
 * composed gives access to LocalDensity so the stroke width can be converted to pixels at draw
 * time.
 */
fun Modifier.singleBorder(strokeWidth: Dp, color: Color, placement: BorderPlacement) = then(
  composed {
    val strokeWidthPx = with(LocalDensity.current) {
      strokeWidth.toPx()
    }

    // Keyed on pixel width, placement and color, so the draw lambda is rebuilt only when one of
    // those changes.
    val drawBorder = remember<DrawScope.() -> Unit>(strokeWidthPx, placement, color) {
      {
        val width = size.width
        // Insetting by half the stroke keeps the bottom line inside the bounds. Example: height
        // 48px and stroke 2px give y = 47. START and END lines also stop at y rather than the full
        // height.
        val y = size.height - strokeWidthPx / 2

        with(placement) {
          val (startOffset, endOffset) = when (this) {
            BorderPlacement.TOP -> Offset(0f, 0f) to Offset(width, 0f)
            BorderPlacement.BOTTOM -> Offset(0f, y) to Offset(width, y)
            BorderPlacement.START -> Offset(0f, 0f) to Offset(0f, y)
            BorderPlacement.END -> Offset(width, 0f) to Offset(width, y)
          }

          drawLine(
            color = color,
            start = startOffset,
            end = endOffset,
            strokeWidth = strokeWidthPx
          )
        }
      }
    }
    drawBehind(drawBorder)
  }
)

/**
 * Blocks outer scrolling by consuming all scroll left over by inner scrollables.
 */
fun Modifier.blockOuterNestedScrolling(): Modifier = then(
  Modifier.nestedScroll(object : NestedScrollConnection {
    // Consuming nothing before the children lets inner scrollables receive the whole delta first.
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset = Offset.Zero

    override fun onPostScroll(
      consumed: Offset,
      available: Offset,
      source: NestedScrollSource,
    ): Offset = available
  })
)

@Composable
fun TextRef.resolve() = resolve(LocalContext.current)

/**
 * JvmName keeps this function's JVM signature from clashing with the extension above, which
 * compiles to the same name and parameter.
 */
@Composable
@JvmName("resolveTextRef")
fun resolve(textRef: TextRef) = textRef.resolve()

@Composable
fun CoverArtUrls.bestForSize(size: Dp): ImageUrl = bestForSize(size, LocalDensity.current)

/**
 * Example: 100dp at density 2.0 is 200px, which is above 128 and at most 300, so s is returned.
 */
fun CoverArtUrls.bestForSize(
  size: Dp,
  density: Density,
): ImageUrl {
  val pixels = with(density) { size.toPx() }

  logDebug("ComposeUtils", "bestForSize $size with density $density = $pixels px")
  return when {
    pixels <= 128f -> xs
    pixels <= 300f -> s
    pixels <= 600f -> m
    else -> l
  }
}

/**
 * Runs block in the caller's coroutine context combined with a FixedMotionDurationScale, and
 * returns once block completes.
 */
suspend fun withFixedMotionDurationScale(block: suspend CoroutineScope.() -> Unit) {
  withContext(coroutineContext + FixedMotionDurationScale(), block)
}

fun TextFieldValue.trim(): TextFieldValue {
  // Only whitespace before the caret is counted, so the selection shifts left by the number of
  // leading characters removed ahead of it. Example: "  ab " with caret 3 gives "ab" with caret 1.
  val leadingSpacesCount =
    text.toCharArray().take(selection.start).takeWhile { it.isWhitespace() }.size

  return TextFieldValue(text.trim(), TextRange(selection.start - leadingSpacesCount, selection.end - leadingSpacesCount))
}

/**
 * Only "\n" characters are removed. The selection is copied unchanged.
 */
fun TextFieldValue.removeLineBreaks() = copy(text = text.replace("\n", ""))

fun TextFieldValue.ofMaxLength(maxLength: Int): TextFieldValue {
  // Overflow is taken out of the characters just before the selection end, and the caret stays
  // where the cut happened. Example: maxLength 5, "abcdefg", selection end 4 gives "ab" + "efg" =
  // "abefg" with the caret at 2.
  val charactersOverLimit = text.length - maxLength
  var result = this
  if (charactersOverLimit > 0) {
    val newSelectionFrom = selection.end - charactersOverLimit
    val newSelectionTo = selection.end
    result = if (newSelectionFrom >= 0) {
      result.copy(
        text = result.text.substring(0, newSelectionFrom)
          + result.text.substring(newSelectionTo, result.text.length),
        selection = TextRange(newSelectionFrom)
      )
    } else {
      // Fewer excess characters lie before the caret than must be removed, so the text is cut to
      // its first maxLength characters and the caret is placed at the end.
      result.copy(
        text = result.text.take(maxLength),
        selection = TextRange(maxLength)
      )
    }
  }
  return result
}

/**
 * Dividing by fontScale cancels the user font scale. Example: 16.sp at fontScale 1.5 becomes about
 * 10.67.sp, which scales back to the size of 16.sp.
 */
val TextUnit.nonScaled: TextUnit @Composable get() {
  val fontScale = LocalDensity.current.fontScale
  return this / fontScale
}

private const val DEFAULT_MIN_CONTRAST = 3.0

/**
 * Returns the first palette color, in the order of [paletteTargets], with more than [minContrast]
 * contrast against every color in [contrastAgainst].
 *
 * Returns null if the drawable is not a bitmap or no color meets the contrast requirements.
 */
suspend fun Drawable.findColor(
  paletteTargets: List<Target>,
  contrastAgainst: List<Color> = emptyList(),
  minContrast: Double = DEFAULT_MIN_CONTRAST,
): Color? {
  return (this as? BitmapDrawable)?.getPalette(paletteTargets)
    ?.getColorCandidates(paletteTargets)
    ?.run {
      // With no colors to compare or a non-positive threshold, the filter is skipped and the first
      // candidate wins. Otherwise a candidate must strictly exceed minContrast against every
      // listed color.
      if (contrastAgainst.isNotEmpty() && minContrast > 0.0) {
        firstOrNull { suggestedColor ->
          contrastAgainst.all {
            contrastBetween(suggestedColor, it) > minContrast
          }
        }
      } else firstOrNull()
    }
}

private suspend fun BitmapDrawable.getPalette(paletteTargets: List<Target>): Palette? {
  // Other bitmap configs are copied into an immutable ARGB_8888 bitmap, and the drawable's own
  // bitmap is left unchanged.
  val bitmapToUse = if (bitmap.config != Bitmap.Config.ARGB_8888) {
    bitmap.copy(Bitmap.Config.ARGB_8888, false)
  } else bitmap

  return Palette
    .from(bitmapToUse)
    .apply {
      // Clearing removes the builder's default targets, so swatches are computed only for the
      // requested ones.
      clearTargets()
      paletteTargets.forEach { addTarget(it) }
    }
    .generateSuspending()
}

private suspend fun Palette.Builder.generateSuspending(): Palette? =
  suspendCancellableCoroutine { cont ->
    val asyncTask = generate { cont.resume(it) }
    // Cancelling the coroutine cancels the background task, with interruption allowed.
    cont.invokeOnCancellation { asyncTask.cancel(true) }
  }

/**
 * Keeps target order and drops targets without a swatch, so the first color in findColor follows
 * the order of paletteTargets.
 */
private fun Palette.getColorCandidates(targets: List<Target>): List<Color> = targets.mapNotNull {
  getSwatchForTarget(it)?.let { swatch -> Color(swatch.rgb) }
}

/**
 * ColorUtils.calculateContrast returns a ratio from 1 to 21 and throws if the second color is not
 * opaque.
 */
private fun contrastBetween(a: Color, b: Color) =
  ColorUtils.calculateContrast(a.toArgb(), b.toArgb())
