/*
 * Draws a full-width banner strip in two forms. The base form applies the background and shared
 * padding around any content. The second form lays out a weighted central area and an action
 * button in a row. The second form calls the first, so background, padding and alignment are
 * defined in one place.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.alnevel.player.ui.theme.EpidemicTheme

/**
 * Full-width strip with the shared banner padding, its content centred vertically at the start.
 */
@Composable
fun Banner(
    modifier: Modifier = Modifier,
    backgroundColor: Color = EpidemicTheme.colors.backgroundElevation,
    content: @Composable BoxScope.() -> Unit,
) {
    // The caller's modifier comes first and the width, background and padding are chained after
    // it. Because background comes before padding, the colour also covers the padded edge.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(BannerDefaults.contentPadding),
        contentAlignment = Alignment.CenterStart,
        content = content,
    )
}

/**
 * Banner whose central content takes the width left of the action button at the end.
 */
@Composable
fun Banner(
    actionButton: @Composable () -> Unit,
    centralContent: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = EpidemicTheme.colors.backgroundElevation,
) {
    Banner(modifier = modifier, backgroundColor = backgroundColor) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the central box all the width that the spacer and button leave
            // over, so long content cannot push the button out of the row.
            Box(modifier = Modifier.weight(1f), content = centralContent)
            Spacer(modifier = Modifier.width(8.dp))
            actionButton()
        }
    }
}
