/*
 * Renders one featured horizontal-list item at a given width. Unit is the image source and
 * previewImage fills the image slot. The play button and the item click both use no-op handlers.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.ioki.textref.TextRef

@Composable
private fun HorizontalListFeaturedPreviewItem(item: TextRef, width: Dp) {
    FeaturedItem(data = HorizontalListItem(
        imageSource = Unit,
        title = item,
        playButton = CoverPlayButtonData(
            isPlaying = false,
            onClick = HorizontalListPlayButtonNoOp
        ),
        onClick = HorizontalListItemClickNoOp
    ),
        modifier = Modifier.width(width),
        image = previewImage
    )
}
