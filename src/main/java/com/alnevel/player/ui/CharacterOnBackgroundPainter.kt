/*
 * Draws a character over a background image from a bitmap that is rendered once and then reused.
 * Each draw builds a key from this painter's inputs plus the current draw size and density. It
 * then gets the bitmap for that key from a cache shared by all instances and draws it.
 */
package com.alnevel.player.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import com.alnevel.player.R

/**
 * A Painter that draws a character on top of a background image.
 */
class CharacterOnBackgroundPainter(
    @DrawableRes
    val backgroundRes: Int,
    private val characterCodepoint: Int,
    private val context: Context,
    private val fallbackBackgroundColor: Color = Color.White,
    @FontRes
    private val fontRes: Int? = R.font.sebenta_medium,
    private val textScale: Float,
) : Painter() {

    /**
     * LruCache counts entries by default, so at most 100 bitmaps are held and the least recently
     * used one is evicted first.
     */
    companion object {
        /**
         * Global cache for CharacterOnBackgroundPainter images that persists across all instances.
         */
        private val imageCache = LruCache<CacheKey, Bitmap>(100)
    }

    /**
     * An unspecified intrinsic size lets the painter fill whatever size its layout gives it.
     */
    override val intrinsicSize: Size
        get() = Size.Unspecified

    override fun DrawScope.onDraw() {
        val scope = this
        // Size and density are part of the key, so a resized or rescaled draw gets a new bitmap
        // rather than stretching a cached one.
        val key = CacheKey(
            codepoint = characterCodepoint,
            size = scope.size,
            density = scope.density,
            backgroundRes = backgroundRes,
            fallbackBackgroundColor = fallbackBackgroundColor,
            fontRes = fontRes,
            textScale = textScale,
        )
        val bitmap = imageCache.getOrCreateImage(
            context = context,
            cacheKey = key,
        )
        drawImage(bitmap.asImageBitmap())
    }

}
