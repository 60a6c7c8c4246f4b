/*
 * Builds the header for a filtered-tracks page and works out how far a filter menu should shift as
 * the track list scrolls. The header passes title, overline and play button to PageHeaderRich and
 * adds a full-size cover image only when cover art URLs exist. A supplied background color both
 * tints the header and inverts its text colors. The offset function reads the lazy list's visible
 * items inside derivedStateOf, so callers observe a Dp that updates only when the list layout
 * changes.
 */
package com.alnevel.player.feature.filteredtracks

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alnevel.player.R
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.bestForSize
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.CoverPlayButtonData
import com.alnevel.player.ui.widget.PageHeaderRich
import kotlin.math.abs

@Composable
fun FilteredTracksHeader(
    title: String,
    overline: String,
    playButton: CoverPlayButtonData,
    contentPadding: PaddingValues,
    backgroundColor: Color?,
    coverArtUrls: CoverArtUrls?,
    modifier: Modifier = Modifier,
) {
    // The text container gets the caller's padding only when there is no cover image; with cover
    // art it gets zero padding.
    val headerContentPadding = if (coverArtUrls == null) contentPadding else PaddingValues(0.dp)
    // A non-null color counts as primary and inverts the text colors; a null color falls back to
    // the theme's surface color.
    val headerBackgroundIsPrimary = backgroundColor != null
    val headerBackgroundColor = backgroundColor ?: EpidemicTheme.colors.backgroundSurface

    // Null when coverArtUrls is null, so PageHeaderRich then receives no image content.
    val headerContent: (@Composable BoxScope.() -> Unit)? = coverArtUrls?.let { coverArt ->
        {
            EpidemicAsyncImage(
                image = coverArt.bestForSize(200.dp),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                placeholder = ColorPainter(backgroundColor ?: EpidemicTheme.colors.backgroundSurface),
                error = painterResource(
                    id = (
                        if (backgroundColor == null) {
                            // Without a background color the error fallback is the genre preview;
                            // with one, it is the mood preview.
                            R.drawable.preview_coverart_genre
                        } else {
                            R.drawable.preview_coverart_mood
                        }
                        ),
                ),
            )
        }
    }

    PageHeaderRich(
        modifier = modifier,
        title = title,
        textContainerPadding = headerContentPadding,
        invertTextColors = headerBackgroundIsPrimary,
        backgroundColor = headerBackgroundColor,
        overline = overline,
        playButton = playButton,
        imageContent = headerContent,
    )
}

@Composable
fun rememberFilteredTracksFilterMenuOffset(
    listState: LazyListState,
    inset: Dp,
) = with(LocalDensity.current) {
    // Keyed only on inset; listState is read inside derivedStateOf, so scrolling is tracked
    // without recreating the state.
    remember(inset) {
        derivedStateOf {
            val offsetTarget = listState.layoutInfo.visibleItemsInfo.let {
                if (it.isEmpty()) {
                    // Nothing is laid out yet, so the menu stays in place.
                    return@derivedStateOf 0.dp
                }

                val headerRowIndex = 0

                // Bottom edge of item 0 in pixels, minus the inset; negative infinity if item 0 is
                // not visible. At density 2 with a 16 dp inset, size 300 and offset -250 give 300
                // - 250 - 32 = 18 px, which ends up as 0 dp.
                val headerRowBottomOffset = it
                    .firstOrNull { item -> item.index == headerRowIndex }
                    ?.run { size + offset - inset.toPx() }
                    ?: Float.NEGATIVE_INFINITY

                // With offset -290 the value is -22 px, which becomes 11 dp; negative infinity
                // becomes infinite after abs and is clamped to the full inset.
                headerRowBottomOffset
            }

            // if the offset of the header row is still positive, return an offset of 0 dp to make
            // the menu row sticky. If it is negative - i.e. the row is hidden - return its absolute
            // value as our bottom offset, transposing the menu upwards so that it again is sticky.
            return@derivedStateOf offsetTarget
                .takeIf { it < 0 }
                ?.let { abs(it).toDp().coerceIn(0.dp, inset) }
                ?: 0.dp
        }
    }
}
