/*
 * Renders tappable text chips and a horizontally scrolling row of them. ChipsList turns each
 * ChipItem into a Chip, passing its text and both callbacks straight through. Chip draws the title
 * and, when given a remove callback, a close icon with its own click target. The two previews wrap
 * each composable in PreviewBase.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.alnevel.player.R
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme

@Composable
fun Chip(
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onClickRemove: (() -> Unit)?
) {
    // Modifier order matters here: background and clickable come before padding, so both the
    // colour fill and the tap area cover the 16 by 10 dp padding around the content.
    Row(
        modifier
            .background(
                color = EpidemicTheme.colors.actionSecondary
            )
            .clickable { onClick() }
            .padding(
                horizontal = 16.dp,
                vertical = 10.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A long title stays on one line and is cut off with an ellipsis instead of wrapping.
        Text(
            text = title,
            color = EpidemicTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = EpidemicTheme.typography.subtitlePrimary,
        )
        // The remove icon is only shown when a remove action is supplied
        onClickRemove?.let {
            Spacer(Modifier.width(8.dp))
            // The icon has its own clickable nested inside the row's clickable, so a tap on the
            // icon runs the remove callback instead of onClick.
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "",
                modifier = Modifier.size(16.dp).clickable(onClick = it),
                tint = EpidemicTheme.colors.iconSecondary
            )
        }
    }
}

@Composable
fun ChipsList(
    items: List<ChipItem>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
) {
    // Each chip is keyed by its text, so texts must be unique within the list because LazyRow
    // rejects duplicate keys. Chips sit 4 dp apart, and the default content padding is zero.
    LazyRow(
        modifier = modifier,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        content = {
            items(
                items,
                key = { it.text }
            ) { chipData ->
                Chip(
                    title = chipData.text,
                    onClick = chipData.onClick,
                    onClickRemove = chipData.onClickRemove
                )
            }
        })
}

@Preview
@Composable
private fun ChipItemPreview() {
    PreviewBase {
        // Passing an empty remove lambda, rather than null, makes the preview show the close icon.
        Chip(
            title = "Acoustic",
            onClick = {},
            onClickRemove = {}
        )
    }
}

@Preview
@Composable
private fun ChipItemsListPreview() {
    PreviewBase {
        // A single-item list previews the row layout with one removable chip.
        ChipsList(
            listOf(
                ChipItem(
                    text = "Acoustic",
                    onClick = {},
                    onClickRemove = {}
                )
            )
        )
    }
}
