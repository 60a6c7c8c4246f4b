/*
 * Shows a horizontally scrolling filter bar: a leading count button followed by one button for
 * each entry in FilterMenuData.items, each labelled from a string resource chosen by its value.
 * Tapping any button animates the row so that button is scrolled to the start, and reports the
 * choice through data.onClick, passing null for the count button. One list state and one coroutine
 * scope are remembered across recompositions and shared by every click handler. Two previews
 * render the bar with and without a selected count.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.alnevel.player.R
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme
import kotlinx.coroutines.launch

@Composable
fun FilterMenu(
    data: FilterMenuData,
    modifier: Modifier = Modifier,
) {
    // Held here rather than left to LazyRow so the click handlers can drive the same scroll
    // position that the row displays.
    val state = rememberLazyListState()
    val scope = rememberCoroutineScope()
    LazyRow(
        modifier = modifier
            .background(EpidemicTheme.colors.backgroundElevation)
            .fillMaxWidth(),
        state = state,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        item {
            FilterCountButton(
                selectedAmount = data.selectedAmount,
                onClick = {
                    scope.launch {
                        // The count button is always the first item, so it scrolls back to the
                        // very start.
                        state.animateScrollToItem(0)
                    }
                    data.onClick(null)
                },
            )
        }
        // Items are placed by position with no key, so the scroll targets below depend on the
        // order of data.items.
        items(data.items) { item ->
            EpidemicButton(
                onClick = {
                    // The count button occupies index 0, so item positions are shifted by one
                    scope.launch {
                        // indexOf returns the first equal entry, so if the list repeats a value,
                        // tapping a later copy scrolls to the first copy; for items [SORT,
                        // GENRES], tapping GENRES gives 1 + 1 = 2.
                        state.animateScrollToItem(data.items.indexOf(item).plus(1))
                    }
                    data.onClick(item)
                },
                modifier = Modifier.heightIn(min = 50.dp),
                type = ButtonType.SMALL,
                colors = EpidemicTheme.colors.buttonTextGhostPrimary
            ) {
                // The when is used as an argument, so it must cover every value of the item type
                // with no else branch; adding a value without a label here stops compilation.
                Text(stringResource(when(item) {
                    FilterMenuItem.SORT -> R.string.filterbar_option_sort
                    FilterMenuItem.GENRES -> R.string.filterbar_option_genres
                    FilterMenuItem.MOODS -> R.string.filterbar_option_moods
                    FilterMenuItem.TEMPO -> R.string.filterbar_option_tempo
                    FilterMenuItem.DURATION -> R.string.filterbar_option_duration
                    FilterMenuItem.VOCALS -> R.string.filterbar_option_vocals
                    FilterMenuItem.CATEGORIES -> R.string.filterbar_option_categories
                }))
            }
        }
    }
}

/**
 * Renders the filter icon and, when a count is given, a badge holding that count.
 */
@Composable
private fun FilterCountButton(selectedAmount: Int?, onClick: () -> Unit) {
    EpidemicButton(
        onClick = onClick,
        modifier = Modifier.heightIn(min = 50.dp),
        type = ButtonType.SMALL,
        colors = EpidemicTheme.colors.buttonTextGhostPrimary
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_filter),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = EpidemicTheme.colors.iconPrimary
            )
            // Only null hides the badge and its spacer; a count of 0 still shows a badge reading
            // "0".
            if (selectedAmount != null) {
                Spacer(Modifier.width(8.dp))
                EpidemicBadge(
                    selectedAmount.toString(),
                    color = EpidemicTheme.colors.backgroundInverse,
                    contentColor = EpidemicTheme.colors.textInverse
                )
            }
        }
    }
}

/**
 * Music-style setup with six filters and a count of 3, so the badge is visible.
 */
@Preview
@Composable
private fun PreviewMusic() {
    PreviewBase {
        FilterMenu(
            FilterMenuData(
                items = listOf(
                    FilterMenuItem.SORT,
                    FilterMenuItem.GENRES,
                    FilterMenuItem.MOODS,
                    FilterMenuItem.DURATION,
                    FilterMenuItem.TEMPO,
                    FilterMenuItem.VOCALS,
                ),
                selectedAmount = 3,
                onClick = { },
            ),
        )
    }
}

/**
 * Sound-effects setup with two filters and a null count, so only the icon shows.
 */
@Preview
@Composable
private fun PreviewSoundEffects() {
    PreviewBase {
        FilterMenu(
            FilterMenuData(
                items = listOf(
                    FilterMenuItem.SORT,
                    FilterMenuItem.CATEGORIES,
                ),
                selectedAmount = null,
                onClick = { },
            ),
        )
    }
}
