/*
 * Renders the account screen. AccountScreen collects the view model's state and passes it, with
 * the logout action, to AccountScreenContent. AccountScreenContent draws a scrolling list of rows,
 * and every click handler comes from that state. Rows that depend on the network are greyed out
 * and disabled while offline. The offline-settings row appears only when its handler is non-null,
 * and the debug block appears only when showDebugInfo is set. Separate composables draw the
 * loading and logged-out variants, and SafelistingRow and CrossfadeRow draw two-line labels for
 * the safelisting and crossfade options.
 */
package com.alnevel.player.feature.account

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ElectricBolt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.BuildConfig
import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.app.LocalActivity
import com.alnevel.player.app.LocalContextMenuController
import com.alnevel.player.app.LocalNavHostController
import com.alnevel.player.navigation.destinations.DebugScreenDestination
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.ButtonType
import com.alnevel.player.ui.widget.EpidemicButton
import com.alnevel.player.ui.widget.NavigableListItem
import com.alnevel.player.ui.widget.PageHeader
import com.alnevel.player.ui.widget.PageHeaderType
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.ioki.textref.TextRef
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.navigate

/**
 * Destination on the logged-in navigation graph; Hilt supplies the view model, and every ViewState
 * emitted by viewState recomposes the content below.
 */
@LoggedInNavGraph
@Destination
@Composable
internal fun AccountScreen(
    model: AccountViewModel = hiltViewModel(),
) {
    // collectAsState subscribes for as long as this composable stays in composition; reading
    // state.value inside the call below is what triggers recomposition on each emission.
    val state = model.viewState.collectAsState()

    AccountScreenContent(
        state = state.value,
        logout = model::logout
    )
}

/**
 * Stateless body of the screen, driven only by the ViewState and the logout callback, so it can be
 * composed with a fixed state; the default logout does nothing.
 */
@Composable
internal fun AccountScreenContent(
    state: AccountViewModel.ViewState,
    logout: (ComponentActivity) -> Unit = {}
) {
    // The activity is read here, during composition, because the logout and licenses lambdas run
    // later on click, outside composition, where composition locals cannot be read.
    val activity = LocalActivity.current
    // Captured for the same reason and handed on to the crossfade click handler held in the state.
    val controller = LocalContextMenuController.current

    // One padding value shared by every row and by the preferences caption, so they line up
    // horizontally.
    val listItemPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp)
    // Offline, both heading and subheading colours become the disabled colour; online they are
    // primary and secondary text; the Pair is destructured into the two colours.
    val (headingColor, subheadingColor) = if (state.isNetworkOnline) {
        EpidemicTheme.colors.textPrimary to EpidemicTheme.colors.textSecondary
    } else {
        EpidemicTheme.colors.textDisabled to EpidemicTheme.colors.textDisabled
    }

    // The column scrolls vertically so the bottom section stays reachable on short screens.
    AppBarScaffold { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {

            PageHeader(
                text = stringResource(R.string.screen_account_title),
                pageHeaderType = PageHeaderType.SECONDARY
            )

            // Profile row, enabled only online; ManagementItemContent returns a content lambda
            // that is invoked here with the row's receiver scope.
            NavigableListItem(
                onClick = state.onClickProfile,
                contentPadding = listItemPadding,
                enabled = state.isNetworkOnline
            ) {
                ManagementItemContent(headingColor, state, subheadingColor)(this)
            }

            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = EpidemicTheme.colors.miscDivider
            )

            // Subscription row follows the same pattern as the profile row: network-gated and
            // using the shared colours.
            NavigableListItem(
                onClick = state.onClickSubscription,
                contentPadding = listItemPadding,
                enabled = state.isNetworkOnline
            ) {
                SubscriptionItemContent(headingColor, state, subheadingColor)(this)
            }

            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = EpidemicTheme.colors.miscDivider
            )

            // Unlike the rows above, this one is gated by safelistingEnabled rather than by
            // network state, so its enabled state is decided entirely by the view model.
            NavigableListItem(
                onClick = state.onClickSafelisting,
                contentPadding = listItemPadding,
                enabled = state.safelistingEnabled
            ) {
                SafelistingItemContent(state)(this)
            }

            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = EpidemicTheme.colors.miscDivider
            )

            Spacer(modifier = Modifier.height(48.dp))

            // The caption is uppercased at runtime with String.uppercase, which uses the invariant
            // locale rather than the device locale.
            Text(
                text = stringResource(R.string.screen_account_section_preferences_title).uppercase(),
                modifier = Modifier.padding(listItemPadding),
                color = EpidemicTheme.colors.textSecondary,
                style = EpidemicTheme.typography.helperPrimary
            )

            // The crossfade row takes no enabled flag, so it stays clickable offline; the click
            // passes the controller captured during composition.
            NavigableListItem(
                onClick = { state.onClickCrossfade(controller) },
                contentPadding = listItemPadding
            ) {
                CrossfadeItemContent(state)(this)
            }

            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = EpidemicTheme.colors.miscDivider
            )

            // When the state carries no offline-mode handler, both this row and its divider are
            // left out; with a handler, the row calls it directly.
            state.onClickOfflineMode?.let {
                NavigableListItem(onClick = it, contentPadding = listItemPadding) {
                    Text(
                        text = stringResource(R.string.screen_account_to_offline_settings),
                        color = EpidemicTheme.colors.textPrimary,
                        style = EpidemicTheme.typography.subtitlePrimary
                    )
                }
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = EpidemicTheme.colors.miscDivider
                )
            }

            // Recommendations row uses only the heading colour and is disabled offline.
            NavigableListItem(
                onClick = state.onClickRecommendations,
                contentPadding = listItemPadding,
                enabled = state.isNetworkOnline
            ) {
                RecommendationsItemContent(headingColor)(this)
            }

            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = EpidemicTheme.colors.miscDivider
            )

            // Bottom part of screen
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // When debug info is hidden, a 64 dp spacer takes its place; the debug block also
                // has a 64 dp minimum height inside its padding, so there is always a gap of at
                // least 64 dp above the log-out button.
                if (state.showDebugInfo) {
                    DebugInfo(
                        state.environment,
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp)
                            .heightIn(min = 64.dp)
                    )
                } else {
                    Spacer(modifier = Modifier.height(64.dp))
                }

                // Logout receives the activity captured above, since the callback's signature
                // requires a ComponentActivity.
                EpidemicButton(
                    onClick = { logout(activity) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    colors = EpidemicTheme.colors.buttonTextSecondary()
                ) {
                    Text(text = stringResource(R.string.screen_account_log_out))
                }

                Spacer(modifier = Modifier.height(32.dp))

                // Version name comes from the generated BuildConfig of this build.
                Text(
                    text = BuildConfig.VERSION_NAME,
                    color = EpidemicTheme.colors.textSecondary,
                    style = EpidemicTheme.typography.helperSecondary
                )

                // Opens the open-source licenses screen from Google Play services' oss-licenses
                // library with an explicit intent built from the captured activity.
                EpidemicButton(
                    onClick = { activity.startActivity(Intent(activity, OssLicensesMenuActivity::class.java)) },
                    modifier = Modifier.padding(bottom = 32.dp),
                    type = ButtonType.SMALL,
                    colors = EpidemicTheme.colors.buttonTextGhostPrimary()
                ) {
                    Text(text = stringResource(R.string.screen_account_licenses))
                }

                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

/** The account screen while its user and subscription are still loading: the header and a spinner. */
@Composable
internal fun AccountScreenLoading() {
    AppBarScaffold { contentPadding ->
        Column(modifier = Modifier.padding(contentPadding).fillMaxSize()) {
            PageHeader(text = stringResource(R.string.screen_account_title), pageHeaderType = PageHeaderType.SECONDARY)
            // The box fills the space left below the header, so the spinner is centred in that
            // area rather than on the whole screen.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = EpidemicTheme.colors.textPrimary)
            }
        }
    }
}

/** The account screen with no user: the header and the log-out button, which ends the session. */
@Composable
internal fun AccountScreenLoggedOut(logout: (ComponentActivity) -> Unit = {}) {
    // Read during composition because the click lambda cannot read composition locals.
    val activity = LocalActivity.current
    AppBarScaffold { contentPadding ->
        Column(modifier = Modifier.padding(contentPadding).fillMaxSize()) {
            PageHeader(text = stringResource(R.string.screen_account_title), pageHeaderType = PageHeaderType.SECONDARY)
            EpidemicButton(
                onClick = { logout(activity) },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                colors = EpidemicTheme.colors.buttonTextSecondary()
            ) {
                Text(text = stringResource(R.string.screen_account_log_out))
            }
        }
    }
}

/**
 * Two-line label for the safelisting option: a fixed heading plus a description resolved from a
 * TextRef; when isSafelistingEnabled is false, both lines use the disabled colour.
 */
@Composable
internal fun SafelistingRow(
    isSafelistingEnabled: Boolean,
    safelistingDescription: TextRef,
    modifier: Modifier = Modifier
) {
    val (headingColor, subheadingColor) = if (isSafelistingEnabled) {
        EpidemicTheme.colors.textPrimary to EpidemicTheme.colors.textSecondary
    } else {
        EpidemicTheme.colors.textDisabled to EpidemicTheme.colors.textDisabled
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(R.string.screen_account_to_safelisting),
            color = headingColor,
            style = EpidemicTheme.typography.subtitlePrimary
        )

        Text(
            text = safelistingDescription.resolve(),
            color = subheadingColor,
            style = EpidemicTheme.typography.helperSecondary
        )
    }
}

/**
 * Two-line label for the crossfade option: a fixed title above the current value text, always
 * drawn in the enabled colours regardless of network or other state.
 */
@Composable
internal fun CrossfadeRow(
    valueText: TextRef,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(R.string.screen_account_option_crossfade),
            color = EpidemicTheme.colors.textPrimary,
            style = EpidemicTheme.typography.subtitlePrimary
        )

        Text(
            text = valueText.resolve(),
            color = EpidemicTheme.colors.textSecondary,
            style = EpidemicTheme.typography.helperSecondary
        )
    }
}

/**
 * Debug block: a text button naming the environment that opens the debug screen, above build
 * details shown in the negative text colour.
 */
@Composable
private fun DebugInfo(
    environment: String,
    modifier: Modifier = Modifier
) {
    // Read from a composition local during composition so the click lambda can navigate later.
    val navHostController = LocalNavHostController.current
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Uses the compose-destinations navigate extension with the generated
        // DebugScreenDestination as the direction.
        TextButton(onClick = { navHostController.navigate(direction = DebugScreenDestination) }) {
            Icon(
                imageVector = Icons.Default.ElectricBolt,
                contentDescription = null
            )

            // The environment string is inserted verbatim into a fixed, untranslated label, not
            // into a string resource.
            Text(
                text = "Debug (${environment})",
                style = EpidemicTheme.typography.helperSecondary
            )
        }

        // The embedded newline puts the application id on a second line, which DebugText centres.
        DebugText(
            "Build ${BuildConfig.VERSION_CODE} on \n${BuildConfig.APPLICATION_ID}"
        )
    }
}

/**
 * Centred single text in the negative colour, used for the build details in the debug block.
 */
@Composable
private fun DebugText(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = EpidemicTheme.colors.textNegative,
        style = EpidemicTheme.typography.helperSecondary,
        textAlign = TextAlign.Center
    )
}


@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun PreviewLoggedIn() {
    PreviewBase {

    }
}

@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun PreviewNoSafelistingAccess() {
    PreviewBase {

    }
}

@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun PreviewOffline() {
    PreviewBase {

    }
}
