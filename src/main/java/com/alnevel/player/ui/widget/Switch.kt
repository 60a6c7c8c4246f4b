/*
 * Wraps the Material Switch so it takes the theme's switch colors and is laid out without the
 * minimum interactive size padding. The preview draws every mix of checked state, enabled state
 * and primary or secondary background in a grid of four columns.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Switch
import androidx.compose.material.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme

/**
 * Providing false to LocalMinimumInteractiveComponentEnforcement lets the Switch keep its own size
 * instead of being padded out to the minimum touch target. A null onCheckedChange leaves it drawn
 * but not clickable.
 */
@Composable
fun EpidemicSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    enabled: Boolean = true,
    colors: SwitchColors = EpidemicTheme.colors.switchColors,
) = CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        enabled = enabled,
        colors = colors,
    )
}


@Preview
@Composable
fun EpidemicSwitchPreview() = PreviewBase(false) {
    // Each instance is one preview cell; enabled defaults to true, so only the disabled cases set
    // it.
    data class Combination(
        val checked: Boolean,
        val backgroundColor: ComposeColor,
        val enabled: Boolean = true,
    )
    // Theme colors are read here because remember's block is not composable
    val colors = EpidemicTheme.colors
    // Keyed on colors, so the list is rebuilt only when the theme colors change.
    val combinations = remember(colors) {
        listOf(
            Combination(checked = true, backgroundColor = colors.backgroundPrimary),
            Combination(checked = true, backgroundColor = colors.backgroundPrimary, enabled = false),
            Combination(checked = true, backgroundColor = colors.backgroundSecondary),
            Combination(checked = true, backgroundColor = colors.backgroundSecondary, enabled = false),
            Combination(checked = false, backgroundColor = colors.backgroundPrimary),
            Combination(checked = false, backgroundColor = colors.backgroundPrimary, enabled = false),
            Combination(checked = false, backgroundColor = colors.backgroundSecondary),
            Combination(checked = false, backgroundColor = colors.backgroundSecondary, enabled = false),
        )
    }
    val columnCount = 4
    // Ceiling division: 8 combinations over 4 columns gives 2 rows, while 9 would give 2 plus 1
    // for the remainder, so 3.
    val rowCount = (combinations.size / columnCount).let { if (combinations.size % columnCount > 0) it + 1 else it }
    Box(Modifier.background(colors.backgroundPrimary)) {
        Column {
            for (r in 0..<rowCount) Row {
                for (c in 0..<columnCount) {
                    // getOrNull with continue skips the empty cells of a last row that is not
                    // full.
                    val combination = combinations.getOrNull(r * columnCount + c) ?: continue
                    // The padding comes before the background, so each 100dp cell shows an 80dp
                    // wide colored area with a 10dp gap on each side.
                    Column(
                        Modifier
                            .width(100.dp)
                            .padding(10.dp)
                            .background(combination.backgroundColor),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center,
                    ) {
                        // The null callback keeps the preview switches fixed in their listed
                        // state.
                        EpidemicSwitch(
                            checked = combination.checked,
                            onCheckedChange = null,
                            enabled = combination.enabled,
                        )
                    }
                }
            }
        }
    }
}
