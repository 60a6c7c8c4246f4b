package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.ioki.textref.TextRef

@Composable
private fun HorizontalListLambda2(item: TextRef, width: Dp) {
    // Featured item with its button shown as not playing. The caller sets the width, and both
    // click handlers are shared constants.
    FeaturedItem(data = HorizontalListItem(
        imageSource = Unit,
        title = item,
        playButton = CoverPlayButtonData(
            isPlaying = false,
            onClick = HorizontalListLambda2_1
        ),
        onClick = HorizontalListLambda2_2
    ),
        modifier = Modifier.width(width),
        image = previewImage
    )
}
