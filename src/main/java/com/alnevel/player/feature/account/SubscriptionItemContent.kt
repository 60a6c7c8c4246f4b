/*
 * Composable slot content for the subscription entry, built like the management entry: a column
 * with a fixed title above a subtitle. While the network is online, the subtitle is the resolved
 * subscription title. While it is offline, the subtitle is a disabled notice. The caller supplies
 * the color for each line.
 */
package com.alnevel.player.feature.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.alnevel.player.R
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme

internal class SubscriptionItemContent(
    private val titleTextColor: Color,
    private val state: AccountViewModel.ViewState,
    private val subtitleTextColor: Color,
) : @Composable (BoxScope) -> Unit {

    @Composable
    override operator fun invoke(scope: BoxScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.screen_account_to_subscription),
                color = titleTextColor,
                style = EpidemicTheme.typography.subtitlePrimary,
            )
            // When the network is online but subscriptionTitle is null, resolve is skipped and the
            // subtitle falls back to an empty string, which keeps the second Text composed.
            val subtitle = if (state.isNetworkOnline) {
                state.subscriptionTitle?.resolve() ?: ""
            } else {
                stringResource(id = R.string.screen_account_to_disabled)
            }
            Text(
                text = subtitle,
                color = subtitleTextColor,
                style = EpidemicTheme.typography.helperSecondary,
            )
        }
    }
}
