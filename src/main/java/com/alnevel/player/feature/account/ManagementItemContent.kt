/*
 * Composable slot content for the account management entry. It is a column with a fixed title
 * above a subtitle. The subtitle shows the account email while the network is online and a
 * disabled notice while it is offline. The caller supplies both text colors, and only the subtitle
 * reads the view state.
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
import com.alnevel.player.ui.theme.EpidemicTheme

internal class ManagementItemContent(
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
                text = stringResource(id = R.string.screen_account_to_management),
                color = titleTextColor,
                style = EpidemicTheme.typography.subtitlePrimary,
            )
            // Offline status takes priority over the email. When the network is online but no
            // email is stored, the subtitle becomes an empty string rather than being dropped, so
            // the second Text is still composed.
            val email = if (state.isNetworkOnline) state.email ?: "" else {
                stringResource(id = R.string.screen_account_to_disabled)
            }
            Text(
                text = email,
                color = subtitleTextColor,
                style = EpidemicTheme.typography.helperSecondary,
            )
        }
    }
}
