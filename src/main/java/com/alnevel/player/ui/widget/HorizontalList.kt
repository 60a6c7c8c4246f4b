/*
 * Lays out a horizontally scrolling row of cards sized so that a fractional number of them fits on
 * screen, and draws one such card. HorizontalList reads its width constraints, works out a single
 * item width and passes it with each element to the caller's itemContent. Callers such as the
 * previews apply that width to FeaturedItem through Modifier.width. FeaturedItem draws an item's
 * image with an optional play button on top and up to three optional text lines. On click it
 * passes the current navigation controller to the item's onClick.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alnevel.player.app.LocalNavHostController
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.ioki.textref.TextRef

/**
 * Wraps a value's toString() in a TextRef so the previews can pass plain strings and ints as
 * titles and subtitles.
 */
private val Any.resolved: TextRef get() = TextRef.string(toString())

// Placeholder artwork used by the previews below.
internal val previewImage: @Composable (Unit) -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .background(Color.Gray)
    )
}

@Composable
fun <T> HorizontalList(
    items: List<T>,
    itemSpacing: Dp,
    displayCount: Float,
    modifier: Modifier = Modifier,
    itemContent: @Composable (T, Dp) -> Unit
) {
    BoxWithConstraints(modifier = modifier) {
        val horizontalPadding = 16.dp
        val availableWidth = maxWidth - horizontalPadding
        // Only the whole part of displayCount is counted as gaps, and the rest of the width is
        // divided by the fractional count, so the last visible card is cut off at the edge. For
        // example, with maxWidth 360dp, spacing 8dp and displayCount 2.25: (344 - 8*2) / 2.25 ≈
        // 145.8dp. displayCount must be above zero, or the division has no finite result.
        val itemWidth =
            (availableWidth - itemSpacing * (displayCount.toInt())) / displayCount
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing)
        ) {
            // Every element gets the same width, but LazyRow does not constrain children to it, so
            // itemContent must apply the width itself.
            items(items) {
                itemContent(it, itemWidth)
            }
        }
    }
}

@Composable
fun <T> FeaturedItem(
    data: HorizontalListItem<T>,
    modifier: Modifier = Modifier,
    titleLines: Int = 2,
    subtitleLines: Int = 1,
    image: @Composable (T) -> Unit
) {
    // Read here during composition because the clickable lambda is not composable and cannot read
    // a CompositionLocal.
    val navController = LocalNavHostController.current
    Column(
        modifier = modifier
            .background(EpidemicTheme.colors.backgroundSurface)
            .clickable {
                data.onClick(navController)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            image(data.imageSource)
            // Drawn only when the item has play-button data. As a later Box child it draws over
            // the image, pinned to the image's bottom-end corner.
            data.playButton?.let {
                CoverPlayButton(
                    data = it,
                    modifier = Modifier.align(Alignment.BottomEnd)
                )
            }
        }
        Column(
            modifier = Modifier
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            data.title?.let {
                FixedLinesText(
                    text = it.resolve(),
                    lines = titleLines,
                    style = EpidemicTheme.typography.subtitleSecondary,
                    color = EpidemicTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // The 4dp spacer sits inside the let, so a gap appears only before text that is
            // actually shown.
            data.subtitle?.let {
                Spacer(Modifier.height(4.dp))

                FixedLinesText(
                    text = it.resolve(),
                    lines = subtitleLines,
                    style = EpidemicTheme.typography.helperSecondary,
                    color = EpidemicTheme.colors.textSecondary,
                    overflow = TextOverflow.Ellipsis
                )
            }
            data.secondarySubtitle?.let {
                Spacer(Modifier.height(4.dp))

                // Plain Text kept to one line with wrapping off, so long text is ellipsized
                // instead of growing the card.
                Text(
                    text = it.resolve(),
                    maxLines = 1,
                    style = EpidemicTheme.typography.helperSecondary,
                    color = EpidemicTheme.colors.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false
                )
            }
        }
    }
}

@ComponentPreviews
@Composable
private fun previewListWithSubtitles() {
    PreviewBase {
        // Six cards with numbered subtitles and secondary subtitles. The itemContent lambda's
        // first argument is the whole HorizontalListItem, which is what FeaturedItem takes as
        // data.
        HorizontalList(
            items = (1..6).map {
                HorizontalListItem(
                    onClick = ::NOOP,
                    imageSource = "https://loremflickr.com/256/256",
                    title = "Transformative Sound".resolved,
                    subtitle = it.resolved,
                    secondarySubtitle = it.resolved
                )
            },
            itemSpacing = 8.dp,
            displayCount = 2.25f,
            itemContent = { imageUrl, itemWidth ->
                FeaturedItem(
                    modifier = Modifier.width(itemWidth),
                    data = imageUrl,
                    image = {
                        previewImage(Unit)
                    }
                )
            }
        )
    }
}

@ComponentPreviews
@Composable
private fun PreviewListWithTitles() {
    PreviewBase {
        // Twelve title-only cards, showing the layout without any subtitle lines.
        HorizontalList(
            items = (1..12).map {
                HorizontalListItem(
                    onClick = ::NOOP,
                    imageSource = "https://loremflickr.com/256/256",
                    title = "Transformative Sound".resolved
                )
            },
            itemSpacing = 8.dp,
            displayCount = 2.25f,
            itemContent = { imageUrl, itemWidth ->
                FeaturedItem(
                    modifier = Modifier.width(itemWidth),
                    data = imageUrl,
                    image = {
                        previewImage(Unit)
                    }
                )
            }
        )
    }
}
