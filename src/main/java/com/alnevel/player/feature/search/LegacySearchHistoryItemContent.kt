/*
 * Draws one search history row: a history icon, the entry text cut to one line, and a close
 * button. The lazy list passes an index, the row reads that item from the list it holds, and taps
 * on the row or on the button go to that item's own callbacks. Widths from left to right are a
 * 16dp spacer, a 24dp icon, a 12dp spacer, the text, a 4dp spacer, the button and a final 4dp
 * spacer.
 */
package com.alnevel.player.feature.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.History
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.alnevel.player.ui.theme.EpidemicTheme

internal class LegacySearchHistoryItemContent(
    private val items: List<SearchHistoryItem>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside the bounds of items throws here.
        val item = items[index]

        Row(
            modifier = with(scope) {
                Modifier
                    .fillMaxWidth()
                    .clickable(onClick = item.onClick)
                    .animateItemPlacement()
            },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(Modifier.width(16.dp))
            Icon(
                imageVector = Icons.Default.History,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = EpidemicTheme.colors.iconPrimary,
            )
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text only the width left after the fixed icons and spacers, so
            // a long entry ends in an ellipsis instead of pushing the close button off the row.
            Text(
                text = item.text,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 8.dp),
                color = EpidemicTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = EpidemicTheme.typography.bodyPrimary,
            )
            Spacer(Modifier.width(4.dp))
            // The button takes its own taps, so pressing it calls onClickRemove rather than the
            // row's onClick.
            IconButton(onClick = item.onClickRemove) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                )
            }
            Spacer(Modifier.width(4.dp))
        }
    }
}
