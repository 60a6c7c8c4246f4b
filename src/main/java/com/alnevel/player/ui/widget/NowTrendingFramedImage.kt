/*
 * Draws a square image inside a decorative frame. A frame drawable fills the square, and the
 * remote image is cropped to fill the same square, then shrunk and centred on top. The frame asset
 * is chosen from the measured width, and a preview renders it with a sample URL.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.alnevel.player.R
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.PreviewComponents

@Composable
internal fun NowTrendingFramedImage(
    innerImageUrl: ImageUrl,
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f),
        contentAlignment = Alignment.Center,
    ) {
        // Constraints are in pixels. Widths up to 1000 use the smaller frame asset, so a 1080-wide
        // box picks the full-size frame.
        val framImageRes = if (constraints.maxWidth <= 1000) {
            R.drawable.now_trending_cover_frame_1000
        } else {
            R.drawable.now_trending_cover_frame_full
        }
        Image(
            painter = painterResource(id = framImageRes),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
        )
        // Drawn after the frame so it sits above it. Scaling about the centre keeps it centred, so
        // a 1000-pixel square shows a 655-pixel image.
        EpidemicAsyncImage(
            image = innerImageUrl,
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                // Shrinks the image to sit inside the frame
                .scale(655f / 1000),
            contentScale = ContentScale.Crop,
        )
    }
}

@PreviewComponents
@Composable
private fun NowTrendingFramedImagePreview() {
    PreviewBase {
        NowTrendingFramedImage(
            innerImageUrl = ImageUrl("https://images.example/preview.png"),
        )
    }
}
