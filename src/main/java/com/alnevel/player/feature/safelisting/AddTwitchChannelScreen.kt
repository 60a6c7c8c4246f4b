/*
 * Shows a screen with a header, a description and a button that opens a fixed web page in a Custom
 * Tab through an activity-result launcher. When that browser activity returns, the launcher
 * callback first reports the close through the supplied callback and then pops the back stack to
 * the screen below this one. The route of the previous back stack entry picks which of two
 * safelisting destinations to return to. Content takes only the callback, so the preview can
 * render it with a no-op in place of the view model.
 */
package com.alnevel.player.feature.safelisting

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.LocalNavHostController
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.navigation.destinations.SafelistedMultipleChannelsScreenDestination
import com.alnevel.player.navigation.destinations.SafelistedPlatformsScreenDestination
import com.alnevel.player.navigation.destinations.TypedDestination
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.ButtonType
import com.alnevel.player.ui.widget.EpidemicButton
import com.ramcosta.composedestinations.navigation.popBackStack

/**
 * Entry point in the logged-in navigation graph; the view model comes from Hilt, and only its
 * onBrowserClosed is handed down.
 */
@LoggedInNavGraph
@Composable
fun AddTwitchChannelScreen(model: AddTwitchChannelViewModel = hiltViewModel()) {
    Content(onBrowserClosed = model::onBrowserClosed)
}

@Composable
private fun Content(onBrowserClosed: () -> Unit) {
    val navController = LocalNavHostController.current
    // The callback runs whenever the launched activity finishes, whatever its result code, and the
    // result itself is never read.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        // Reported before navigating, so the change event is recorded before this screen is
        // removed from the back stack.
        onBrowserClosed()
        // Return to the screen that opened this one
        var destination: TypedDestination<*> =
            navController.previousBackStackEntry?.destination?.route?.let {
                if (it == SafelistedMultipleChannelsScreenDestination.route) {
                    SafelistedMultipleChannelsScreenDestination
                } else {
                    SafelistedPlatformsScreenDestination
                }
            } ?: SafelistedPlatformsScreenDestination
        // With inclusive = false the target stays on the stack and every entry above it, including
        // this screen, is removed.
        navController.popBackStack(destination.route, inclusive = false)
    }
    AppBarScaffold {
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.screen_add_channel_twitch_header),
                modifier = Modifier.padding(16.dp),
                color = EpidemicTheme.colors.textPrimary,
                style = EpidemicTheme.typography.h5,
            )
            Text(
                text = stringResource(id = R.string.screen_add_channel_twitch_link_description),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                color = EpidemicTheme.colors.textSecondary,
                style = EpidemicTheme.typography.bodySecondary,
            )
            EpidemicButton(
                onClick = {
                    val intent = CustomTabsIntent.Builder().build()
                    intent.intent.setData(Uri.parse("https://music-service.example/account/safelist"))
                    launcher.launch(intent.intent)
                },
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .fillMaxWidth(),
                type = ButtonType.MEDIUM,
                colors = EpidemicTheme.colors.buttonTextPrimary(),
            ) {
                Text(stringResource(R.string.screen_add_channel_twitch_link_out_button))
            }
        }
    }
}

@Preview
@Composable
private fun AddTwitchChannelScreenPreview() {
    PreviewBase {
        Content(onBrowserClosed = {})
    }
}
