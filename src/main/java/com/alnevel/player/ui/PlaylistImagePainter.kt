/*
 * Turns a playlist into a cover image: the id picks one of forty background drawables, and the
 * uppercased first character of the name becomes a glyph, both remembered in a
 * CharacterOnBackgroundPainter. createImage, reached through the LruCache lookup in
 * getOrCreateImage, scales the drawable or fills a solid colour, draws the glyph in white on a
 * transparent bitmap of the same size, then keeps the background only where the glyph is opaque.
 */
package com.alnevel.player.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Typeface
import android.util.LruCache
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.alnevel.player.R
import com.alnevel.player.model.PlaylistId

@Composable
fun rememberPlaylistImagePainter(
    playlistId: PlaylistId,
    playlistName: String,
    @FontRes fontRes: Int? = R.font.sebenta_medium,
    textScale: Float = 0.7f,
    fallbackBackgroundColor: Color = LocalContentColor.current,
    context: Context = LocalContext.current,
): Painter {
    // An empty name falls back to "X"; otherwise the first code point of the uppercased name is
    // used, so "rock" gives 'R' and a character outside the BMP stays whole rather than yielding
    // half a surrogate pair.
    val c = playlistName.ifEmpty { "X" }.toString().uppercase().codePointAt(0)

    val backgrounds = listOf(
        R.drawable.playlist_cover_01,
        R.drawable.playlist_cover_02,
        R.drawable.playlist_cover_03,
        R.drawable.playlist_cover_04,
        R.drawable.playlist_cover_05,
        R.drawable.playlist_cover_06,
        R.drawable.playlist_cover_07,
        R.drawable.playlist_cover_08,
        R.drawable.playlist_cover_09,
        R.drawable.playlist_cover_10,
        R.drawable.playlist_cover_11,
        R.drawable.playlist_cover_12,
        R.drawable.playlist_cover_13,
        R.drawable.playlist_cover_14,
        R.drawable.playlist_cover_15,
        R.drawable.playlist_cover_16,
        R.drawable.playlist_cover_17,
        R.drawable.playlist_cover_18,
        R.drawable.playlist_cover_19,
        R.drawable.playlist_cover_20,
        R.drawable.playlist_cover_21,
        R.drawable.playlist_cover_22,
        R.drawable.playlist_cover_23,
        R.drawable.playlist_cover_24,
        R.drawable.playlist_cover_25,
        R.drawable.playlist_cover_26,
        R.drawable.playlist_cover_27,
        R.drawable.playlist_cover_28,
        R.drawable.playlist_cover_29,
        R.drawable.playlist_cover_30,
        R.drawable.playlist_cover_31,
        R.drawable.playlist_cover_32,
        R.drawable.playlist_cover_33,
        R.drawable.playlist_cover_34,
        R.drawable.playlist_cover_35,
        R.drawable.playlist_cover_36,
        R.drawable.playlist_cover_37,
        R.drawable.playlist_cover_38,
        R.drawable.playlist_cover_39,
        R.drawable.playlist_cover_40,
    )

    // The id wraps around the list, so an id value of 41 gives 41 % 40 = 1, the second cover, and
    // ids 1 and 41 share a background.
    val backgroundDrawableRes = backgrounds[playlistId.value % backgrounds.size]

    // The painter is rebuilt only when the background, character, fallback colour or font changes;
    // the other arguments are taken from the composition that created it for those keys.
    val painter = remember(backgroundDrawableRes,
        c,
        fallbackBackgroundColor,
        fontRes
    ) {
        CharacterOnBackgroundPainter(
            backgroundRes = backgroundDrawableRes,
            characterCodepoint = c,
            context = context,
            fallbackBackgroundColor = fallbackBackgroundColor,
            fontRes = fontRes,
            textScale = textScale,
        )
    }
    return painter
}

internal fun LruCache<CacheKey, Bitmap>.getOrCreateImage(
    context: Context,
    cacheKey: CacheKey,
): Bitmap = get(cacheKey) ?: createImage(context, cacheKey).also { put(cacheKey, it) }

private fun createImage(
    context: Context,
    cacheKey: CacheKey,
): Bitmap {
    // A missing background resource or a drawable that fails to load gives null, which selects the
    // solid-colour fallback below; a null font leaves the paint's default typeface.
    val backgroundBitmap = cacheKey.backgroundRes?.let { getBitmap(context, it) }
    val font = cacheKey.fontRes?.let{ ResourcesCompat.getFont(context, it) }
    // The scaled background takes the full key size, the same size as the mask, for example
    // 300x300 stays 300x300.
    val width = cacheKey.size.width.toInt()
    val height = cacheKey.size.height.toInt()
    val immutableBackground =
        backgroundBitmap?.let { Bitmap.createScaledBitmap(it, width, height, true) }
            ?: createFallbackBackground(cacheKey.size, cacheKey.fallbackBackgroundColor.toArgb())

    val asciiCharacter = createSymbolBitmap(cacheKey.codepoint, cacheKey.size, font, cacheKey.textScale)

    return immutableBackground.applyMask(asciiCharacter)
}

private fun getBitmap(context: Context, @DrawableRes drawableRes: Int): Bitmap? {
    val drawable = AppCompatResources.getDrawable(context, drawableRes)
    // toBitmap renders the drawable at its intrinsic size; scaling to the key size happens in
    // createImage.
    return drawable?.toBitmap()
}

private fun createFallbackBackground(size: Size, fallbackBackgroundColor: Int): Bitmap {
    val width = size.width.toInt()
    val height = size.height.toInt()

    val data = IntArray(width * height) { fallbackBackgroundColor }

    return Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888)
}

private fun createSymbolBitmap(
    character: Int,
    size: Size,
    typeface: Typeface?,
    textScale: Float
): Bitmap {

    // Code points above U+FFFF become two chars, so the string is built from toChars rather than
    // from a single Char.
    val characterString = Character.toChars(character).concatToString()
    val minSide = minOf(size.width, size.height)
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = minSide * textScale
        textAlign = Paint.Align.CENTER
        color = Color.White.toArgb()
        this.typeface = typeface
    }

    // drawText() uses baseline as reference point so in order to center it we're placing the baseline on half of the text height
    val baseline = (-textPaint.ascent() + (size.height - (-textPaint.ascent() + textPaint.descent())) / 2f)

    val symbolBitmap =
        Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)
    Canvas(symbolBitmap).drawText(characterString, size.width / 2f, baseline, textPaint)

    return symbolBitmap
}

private fun Bitmap.applyMask(mask: Bitmap): Bitmap {
    // The result takes the mask's size, which matches the scaled background because both come from
    // the same key size.
    val maskedImage = Bitmap.createBitmap(mask.width, mask.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(maskedImage)
    val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // DST_IN keeps the already drawn background only where the mask has alpha, scaled by that
        // alpha, so pixels outside the glyph become transparent and the glyph's own white colour
        // is discarded.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    canvas.drawBitmap(this, 0f, 0f, null)
    canvas.drawBitmap(mask, 0f, 0f, maskPaint)
    maskPaint.xfermode = null

    return maskedImage
}

//region Preview
@Composable
@Preview
private fun Preview() {
    PreviewBase {
        Image(
            painter = rememberPlaylistImagePainter(
                playlistId = PlaylistId(1),
                playlistName = "Test Playlist 1",
            ), contentDescription = null
        )
    }
}
//endregion
