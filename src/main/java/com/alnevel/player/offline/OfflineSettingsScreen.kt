/*
 * Renders the offline settings page. The screen entry point gets its view model from Hilt,
 * collects the view model's view state and passes it to a stateless content composable. That
 * content draws a page header, a Wi-Fi sync row, a divider and a closing info text. Both taps on
 * the row and taps on its switch report the new value through the state's toggle callback.
 */
package com.alnevel.player.offline

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.EpidemicSwitch
import com.alnevel.player.ui.widget.PageHeader
import com.alnevel.player.ui.widget.PageHeaderType

/**
 * Entry point in the logged-in navigation graph; the default argument resolves the view model
 * through Hilt, so callers need not pass one.
 */
@LoggedInNavGraph
@Composable
fun OfflineSettingsScreen(model: OfflineSettingsViewModel = hiltViewModel()) {
    // collectAsState subscribes to the view model's state flow and recomposes this screen each
    // time a new ViewState is emitted.
    val state by model.viewState.collectAsState()

    OfflineSettingsContent(state = state)
}

@Composable
internal fun OfflineSettingsContent(state: OfflineSettingsViewModel.ViewState) {
    // The scaffold's content padding keeps the column clear of the app bar.
    AppBarScaffold { contentPadding ->
        Column(modifier = Modifier.padding(contentPadding)) {
            PageHeader(stringResource(R.string.screen_offline_settings_title), PageHeaderType.SECONDARY)
            Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp)) {
                // A tap anywhere on the header, switch row or subtitle sends the inverse of the
                // current value, so when wifiSyncEnabled is true it sends false; the redrawn
                // switch reflects the change only after viewState emits it.
                Column(modifier = Modifier.clickable { state.onToggleWifiSync(!state.wifiSyncEnabled) }) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.screen_offline_settings_toggle_sync_on_wifi_header),
                            color = EpidemicTheme.colors.textPrimary,
                            style = EpidemicTheme.typography.subtitlePrimary
                        )
                        // The switch is given the same callback, so the row and the switch report
                        // through one path.
                        EpidemicSwitch(
                            state.wifiSyncEnabled,
                            state.onToggleWifiSync
                        )
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    // Capped at two lines, with the end inset keeping the subtitle narrower than
                    // the row above.
                    Text(
                        text = stringResource(R.string.screen_offline_settings_toggle_sync_on_wifi_subtitle),
                        color = EpidemicTheme.colors.textSecondary,
                        style = EpidemicTheme.typography.helperSecondary,
                        maxLines = 2,
                        modifier = Modifier.padding(end = 53.dp)
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                Divider(color = EpidemicTheme.colors.miscDivider)
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.screen_offline_settings_bottom_info),
                    color = EpidemicTheme.colors.textPrimary,
                    style = EpidemicTheme.typography.helperSecondary
                )
            }
        }
    }
}

@Preview
@Composable
private fun OfflineSettingsScreenPreview() {
    // PreviewBase wraps the full screen for the design-time preview.
    PreviewBase {
        OfflineSettingsScreen()
    }
}
