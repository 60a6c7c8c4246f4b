/*
 * Wraps Coil's AsyncImage in two overloads, one taking an ImageUrl model and one taking a prebuilt
 * ImageRequest. Both check whether Compose is in inspection mode. In that mode, a given
 * previewPlaceholder replaces the normal placeholder. Otherwise the default white placeholder at
 * 0.05 alpha is shown while loading. The first overload forwards an error painter and the second
 * an onSuccess callback.
 */
package com.alnevel.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.alnevel.player.model.ImageUrl

@Composable
fun EpidemicAsyncImage(
    image: ImageUrl,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = ColorPainter(Color.White.copy(alpha = 0.05f)),
    previewPlaceholder: Painter? = null,
    error: Painter? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // True when composed in a tool preview. For example, true with a non-null previewPlaceholder
    // uses it, while true with a null previewPlaceholder still falls back to placeholder.
    val isInPreview = LocalInspectionMode.current
    AsyncImage(
        model = image,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = if (isInPreview && previewPlaceholder != null) previewPlaceholder else placeholder,
        error = error,
        alignment = alignment,
        contentScale = contentScale,
    )
}

/**
 * Has no error parameter. A non-null onSuccess receives the success state once loading completes.
 */
@Composable
fun EpidemicAsyncImage(
    request: ImageRequest,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = ColorPainter(Color.White.copy(alpha = 0.05f)),
    previewPlaceholder: Painter? = null,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
) {
    val isInPreview = LocalInspectionMode.current
    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = if (isInPreview && previewPlaceholder != null) previewPlaceholder else placeholder,
        onSuccess = onSuccess,
        alignment = alignment,
        contentScale = contentScale,
    )
}
