/*
 * Bundles one horizontal list entry: a generic image source, optional texts and play button, and a
 * NavController click handler.
 */
package com.alnevel.player.ui.widget

import androidx.navigation.NavController
import com.ioki.textref.TextRef

data class HorizontalListItem<T>(
    val imageSource: T,
    val title: TextRef? = null,
    val subtitle: TextRef? = null,
    val secondarySubtitle: TextRef? = null,
    val playButton: CoverPlayButtonData? = null,
    val onClick: (NavController) -> Unit,
)
