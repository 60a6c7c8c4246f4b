/*
 * Composable slot content for the recommendations entry: a single title line in the caller's color
 * and the theme's primary subtitle style. It reads no view state, so its text depends only on the
 * string resource and never on account or network status.
 */
package com.alnevel.player.feature.account

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.alnevel.player.R
import com.alnevel.player.ui.theme.EpidemicTheme

internal class RecommendationsItemContent(
    private val titleTextColor: Color,
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxScope) {
        Text(
            text = stringResource(id = R.string.screen_account_to_recommendations),
            color = titleTextColor,
            style = EpidemicTheme.typography.subtitlePrimary,
        )
    }
}
