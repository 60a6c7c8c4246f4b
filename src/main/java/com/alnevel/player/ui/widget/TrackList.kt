/*
 * Renders lists of tracks in Compose, either as rows added to a caller's lazy column or as a
 * horizontally snapping pager of three-row pages. Both paths draw each track with TrackRow and
 * TrackOptions, and report the track's position in the flat list through onIndexSeen after
 * composition. The paged path splits the list into chunks and rebuilds the flat index from page
 * and row. The previews feed both with six copies of a preview track.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.Previews

import dev.chrisbanes.snapper.SnapOffsets
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior

import kotlin.math.abs
import kotlin.random.Random

/**
 * Adds a top spacer, one row per track and a bottom spacer to the caller's LazyColumn; a null
 * backgroundColor leaves all three unpainted.
 */
fun LazyListScope.trackListView(
    items: List<TrackView>,
    backgroundColor: Color? = null,
) {
    item {
        Spacer(
            Modifier
                .height(8.dp)
                .fillMaxWidth()
                .let {
                    if (backgroundColor != null) {
                        it.background(backgroundColor)
                    } else it
                }
        )
    }
    itemsIndexed(
        items = items,
    ) { i, item ->
        val modifier = Modifier
            .let {
                // The background is applied before the padding, so the colour also fills the 16dp
                // and 8dp padding around the row.
                if (backgroundColor != null) {
                    it.background(backgroundColor)
                } else it
            }
            .padding(horizontal = 16.dp, vertical = 8.dp)

        val isActive = item.isActive
        TrackRow(
            modifier = modifier,
            item = item,
            isPlaying = item.isPlaying,
            isActive = isActive,
        ) {
            TrackOptions(track = item)
        }
        // SideEffect runs after every successful composition of the row, so onIndexSeen fires on
        // each recomposition, not once; i counts tracks only, not the leading spacer.
        SideEffect {
            item.onIndexSeen(i)
        }
    }
    item {
        Spacer(
            Modifier
                .height(8.dp)
                .fillMaxWidth()
                .let {
                    if (backgroundColor != null) {
                        it.background(backgroundColor)
                    } else it
                }
        )
    }
}

@Composable
fun PagedTrackList(
    items: List<TrackView>,
    modifier: Modifier = Modifier,
) {
    val visibleItems = 3
    // With 7 tracks this gives pages of 3, 3 and 1 tracks.
    val chonkyList = items.chunked(visibleItems)
    val state = rememberLazyListState()
    BoxWithConstraints(modifier = modifier) {
        // Pages other than the last take 90% of the width, so part of the next page shows beside
        // the current one.
        val columnWidth = this.maxWidth * 0.9f
        LazyRow(
            state = state,
            flingBehavior = rememberSnapperFlingBehavior(
                state,
                snapOffsetForItem = SnapOffsets.Start,
                // A fling moves at most one page away from the current one
                snapIndex = { _, start, end ->
                    end.coerceAtMost(start + 1).coerceAtLeast(start - 1)
                },
            ),
        ) {
            itemsIndexed(
                items = chonkyList,
            ) { i, items ->
                val isLast = i == chonkyList.lastIndex
                val columnModifier = Modifier
                    .width(if (isLast) {
                        // The last page spans the full width instead, and its rows also get end
                        // padding below.
                        this@BoxWithConstraints.maxWidth
                    } else {
                        columnWidth
                    })
                    .padding(vertical = 8.dp)
                Column(modifier = columnModifier) {
                    items.forEachIndexed { j, item ->
                        val modifier = Modifier
                            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
                            .let {
                                if (isLast) {
                                    it.then(Modifier.padding(end = 16.dp))
                                } else it
                            }
                        val isActive = item.isActive
                        TrackRow(
                            modifier = modifier,
                            item = item,
                            isPlaying = item.isPlaying,
                            isActive = isActive,
                        ) {
                            TrackOptions(track = item)
                        }
                        SideEffect {
                            // Converts page and row back to a flat index: page 2, row 1 gives 2 *
                            // 3 + 1 = 7.
                            item.onIndexSeen(i * visibleItems + j)
                        }
                    }
                    // Fill the space of missing rows so a short page keeps the full height
                    val diff = visibleItems - items.size
                    // A last page with one track gives diff 2, so the spacer is 128.dp at 64.dp
                    // per missing row.
                    if (diff > 0) {
                        Spacer(Modifier.height(64.dp * diff))
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun PreviewTrackList() {
    PreviewBase {
        // remember keeps the same six items across recompositions of the preview.
        val items = remember { (0..5).map { FakeTrackView("$it",) } }
        PagedTrackList(items)
    }
}

@Preview
@Composable
private fun PreviewTrackListColored() {
    PreviewBase {
        // abs(nextInt()) % 0xFFFFFF yields an RGB value below 0xFFFFFF, and adding 0xFF000000 sets
        // full alpha, giving an opaque colour that changes with each composition.
        val backgroundColor = Color(abs(Random.nextInt()) % 0xFFFFFF + 0xFF000000)
        val items = remember { (0..5).map { FakeTrackView("$it",) } }
        LazyColumn {
            trackListView(items, backgroundColor = backgroundColor)
        }
    }
}

/**
 * Copies the shared preview track and changes only its first primary text, so the rows can be told
 * apart.
 */
private fun FakeTrackView(id: String): TrackView =
    Previews.trackViewPreview.copy(primaryText1 = "Track $id")
