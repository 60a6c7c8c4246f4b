/*
 * Shows cover images in two steps. The first function makes a square box, measures the width it
 * receives and picks one url from the cover set for that width. The second loads a single url,
 * clips it to a shape and uses one placeholder drawable for loading, preview and error. Callers
 * that already hold one url can call the second directly and choose the shape, placeholder and
 * scaling.
 */
package com.alnevel.player.ui.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alnevel.player.R
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.bestForSize

/**
 * Square cover that loads the smallest of [coverArtUrls] that still fills its width.
 */
@Composable
fun CoverArt(
    coverArtUrls: CoverArtUrls,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    cornerRadius: Dp = 0.dp,
) {
    // aspectRatio(1f) on the caller's modifier makes the height follow the width.
    // BoxWithConstraints exposes maxWidth in dp for bestForSize.
    BoxWithConstraints(modifier.aspectRatio(1f)) {
        // The inner image fills the square, so the chosen url is drawn at exactly the measured
        // size.
        CoverArt(
            url = coverArtUrls.bestForSize(maxWidth),
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
            cornerRadius = cornerRadius,
        )
    }
}

/**
 * One cover image, cropped to [shape], with the placeholder shown while it loads or when it fails.
 */
@Composable
fun CoverArt(
    url: ImageUrl,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 0.dp,
    shape: Shape = RoundedCornerShape(cornerRadius),
    @DrawableRes placeholderPainterId: Int = R.drawable.img_cover_art_placeholder,
    contentScale: ContentScale = ContentScale.Crop,
) {
    // One painter is loaded and reused for placeholder, previewPlaceholder and error, so the IDE
    // preview also shows the same drawable.
    val placeholder = painterResource(placeholderPainterId)
    // clip(shape) is chained after the caller's modifier. The shape defaults to
    // RoundedCornerShape(cornerRadius), so 0.dp gives square corners.
    EpidemicAsyncImage(
        image = url,
        contentDescription = contentDescription,
        modifier = modifier.clip(shape),
        placeholder = placeholder,
        previewPlaceholder = placeholder,
        error = placeholder,
        contentScale = contentScale,
    )
}
