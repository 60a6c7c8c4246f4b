/*
 * Draws a tab's label using the text that title returns for that tab, in the theme's primary
 * subtitle style.
 */
package com.alnevel.player.feature.browse

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.alnevel.player.ui.theme.EpidemicTheme

@Composable
internal fun BrowseTabLabel(item: BrowseTab) {
  Text(text = title(item), style = EpidemicTheme.typography.subtitlePrimary)
}
