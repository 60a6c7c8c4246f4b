/*
 * Holds fixed composable lambdas for the filter screen: a centred title, the clear-button label, 8
 * dp spacers for lazy lists, and renderers that turn sort and filter row data into row
 * composables. None of them captures outer variables, so each is built once and reused wherever it
 * is referenced.
 */
package com.alnevel.player.feature.filteredtracks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.alnevel.player.R
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme

internal object ComposableSingletonsFilterScreen {
    /**
     * Fills the full width so that TextAlign.Center centres the title across the whole row rather
     * than within the text's own measured width.
     */
    internal val lambda1: @Composable () -> Unit =
        { Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.screen_filter_title),
            textAlign = TextAlign.Center,
            style = EpidemicTheme.typography.subtitlePrimary,
            color = EpidemicTheme.colors.textPrimary
        ) }

    /**
     * The RowScope receiver makes this Row-scoped slot content; it only draws the label and has no
     * click handler of its own.
     */
    internal val lambda2: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.screen_filter_clear_button_alt),
                style = EpidemicTheme.typography.buttonSecondary
            )
        }

    /**
     * lambda3 and lambda4 are identical 8 dp horizontal gaps placed as lazy list items.
     */
    internal val lambda3: @Composable LazyItemScope.() -> Unit =
        { Spacer(modifier = Modifier.width(8.dp)) }

    internal val lambda4: @Composable LazyItemScope.() -> Unit =
        { Spacer(modifier = Modifier.width(8.dp)) }

    /**
     * Maps a row model onto the composable of the same name, passing text through resolve() and
     * forwarding selected and onClick unchanged.
     */
    internal val lambda5: @Composable (SortOptionRow) -> Unit =
        { row -> SortOptionRow(text = row.text.resolve(), selected = row.selected, onClick = row.onClick) }

    /**
     * Works like lambda5 but for filter rows: both text and subTitle go through resolve(), and no
     * selected state is passed.
     */
    internal val lambda6: @Composable (FilterRow) -> Unit =
        { row -> FilterOptionRow(text = row.text.resolve(), subTitle = row.subTitle.resolve(), onClick = row.onClick) }
}
