/*
 * Renders the account subscription page from the view model's state. SubscriptionScreen collects
 * the model's viewState and passes each new value to SubscriptionContent, which reads nothing but
 * its ViewState argument, so the previews can call it directly with hand-built states. The content
 * has three parts in a fixed order: an optional downloads-left row when the state carries a limit,
 * a box listing what the plan includes and excludes, and a manage-subscription line. Until a
 * subscription is present, a loading indicator takes the place of the box and the manage line.
 * Tapping the manage line copies a URL to the clipboard instead of opening it.
 */
package com.alnevel.player.feature.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.feature.account.SubscriptionViewModel.ViewState
import com.alnevel.player.feature.account.SubscriptionViewModel.ViewState.Subscription
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.EpidemicBadge
import com.alnevel.player.ui.widget.LoadingFull
import com.alnevel.player.ui.widget.PageHeader
import com.alnevel.player.ui.widget.PageHeaderType
import com.ioki.textref.TextRef

@LoggedInNavGraph
@Composable
fun SubscriptionScreen(model: SubscriptionViewModel = hiltViewModel()) {
    // collectAsState with no initial value reads the flow's current value, then recomposes this
    // screen whenever the model emits a new ViewState.
    val state by model.viewState.collectAsState()
    SubscriptionContent(state)
}

@Composable
internal fun SubscriptionContent(state: ViewState) {
    // Reading the subscription once into a local keeps the null check and the use below on the
    // same value.
    val subscription = state.subscription
    AppBarScaffold { contentPadding ->
        Column(
            Modifier
                .padding(contentPadding)
                .verticalScroll(rememberScrollState())
        ) {
            PageHeader(text = stringResource(id = R.string.screen_account_to_subscription), pageHeaderType = PageHeaderType.SECONDARY)
            Column(Modifier.padding(horizontal = 16.dp)) {
                // This section shows for any non-null limit, including zero downloads left, as the
                // last preview does; the spacers and divider separate it from the subscription
                // box.
                state.limitedDownloadsLeft?.let { limitedDownloadsLeft ->
                    DownloadsLeft(downloadsLeft = limitedDownloadsLeft.downloadsLeft, renewalDate = limitedDownloadsLeft.renewalDate)
                    Spacer(Modifier.height(12.dp))
                    Divider(color = EpidemicTheme.colors.miscDivider)
                    Spacer(Modifier.height(16.dp))
                }

                // While the subscription is null the header and any downloads section still
                // render, and LoadingFull appears below them inside the padded column.
                if (subscription != null) {
                    SubscriptionInfoBox(subscription)
                    Spacer(modifier = Modifier.height(16.dp))
                    // The visible link label and the copied url are passed separately, so the text
                    // shown can differ from what lands on the clipboard.
                    ManageSubscriptionText(
                        text = stringResource(id = R.string.screen_subscription_manage_subscription),
                        style = EpidemicTheme.typography.helperPrimary,
                        color = EpidemicTheme.colors.textSecondary,
                        url = "https://musicplatform.example/account",
                        linkText = "musicplatform.example/account"
                    )
                } else LoadingFull()
            }
        }
    }
}

@Composable
internal fun DownloadsLeft(
    downloadsLeft: Int,
    renewalDate: String?,
    modifier: Modifier = Modifier
) {
    // SpaceBetween pushes the label column to the start and the count badge to the end of the
    // full-width row.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(
                stringResource(R.string.screen_subscription_downloads_left),
                color = EpidemicTheme.colors.textPrimary,
                style = EpidemicTheme.typography.subtitlePrimary
            )
            // The renewal line is skipped when the date is null; otherwise the date is the format
            // argument of the string resource.
            renewalDate?.let {
                Text(
                    stringResource(R.string.screen_subscription_renews_on, it),
                    color = EpidemicTheme.colors.textSecondary,
                    style = EpidemicTheme.typography.helperSecondary
                )
            }
        }
        // The count is turned into text, so 15 shows as "15", drawn in the inverse background and
        // text colors.
        EpidemicBadge(
            downloadsLeft.toString(),
            Modifier,
            EpidemicTheme.colors.backgroundInverse,
            EpidemicTheme.colors.textInverse,
            false
        )
    }
}

@Composable
private fun SubscriptionInfoBox(subscription: Subscription, modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().background(EpidemicTheme.colors.backgroundSurface)) {
        Column(Modifier.padding(horizontal = 16.dp, vertical = 24.dp)) {
            // Kotlin's uppercase() converts without regard to the device locale, so the caption is
            // uppercased the same way in every language.
            Text(
                stringResource(R.string.screen_subscription_box_caption).uppercase(),
                color = EpidemicTheme.colors.textSecondary,
                style = EpidemicTheme.typography.caption
            )
            // The title is a TextRef, so it is resolved to a string here, during composition.
            Text(
                subscription.title.resolve(),
                modifier = Modifier.padding(top = 4.dp),
                color = EpidemicTheme.colors.textPrimary,
                style = EpidemicTheme.typography.h5
            )

            // The list column and its 24dp top padding are added only when at least one of the two
            // lists has items.
            if (subscription.includes.isNotEmpty() || subscription.excludes.isNotEmpty())
                Column(Modifier.padding(top = 24.dp)) {
                    subscription.includes.forEach { Include(it) }
                    // The 8dp gap appears only when includes exist, so a list of excludes alone
                    // starts without a leading gap; if excludes are empty, the gap still trails
                    // the includes.
                    if (subscription.includes.isNotEmpty())
                        Spacer(modifier = Modifier.height(8.dp))
                    subscription.excludes.forEach { Exclude(it) }
                }
        }
    }
}

/**
 * Each excluded item is shown with the exclude icon and the secondary icon and text colors; the
 * icon has no content description, so screen readers announce only the text.
 */
@Composable private fun Exclude(s: String) {
    Row(horizontalArrangement = Arrangement.Start) {
        Icon(
            painter = painterResource(R.drawable.ic_exclude),
            contentDescription = null,
            tint = EpidemicTheme.colors.iconSecondary
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = s,
            color = EpidemicTheme.colors.textSecondary,
            style = EpidemicTheme.typography.bodySecondary
        )
    }
}

/**
 * No color is passed to this Text, so Material takes the color from the style, or from the
 * surrounding content color if the style has none.
 */
@Composable private fun Include(s: String) {
    Row(horizontalArrangement = Arrangement.Start) {
        Icon(
            painter = painterResource(R.drawable.ic_check),
            contentDescription = null,
            tint = EpidemicTheme.colors.iconPrimary
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = s,
            style = EpidemicTheme.typography.subtitleSecondary,
        )
    }
}

@Composable
private fun ManageSubscriptionText(
    text: String,
    linkText: String,
    url: String,
    style: TextStyle,
    color: Color,
    modifier: Modifier = Modifier
) {
    // The clipboard is read here because composition locals can only be read during composition,
    // not inside the click lambda below.
    val clipboard = LocalClipboardManager.current

    val normal = style.copy(color = color)
    // The link style is the normal style plus an underline, so the two runs differ only in
    // decoration.
    val link = normal.copy(textDecoration = TextDecoration.Underline)
    Text(
        buildAnnotatedString {
            // Only the span part of each style is applied; paragraph settings such as alignment or
            // line height in the passed style are dropped.
            withStyle(style = normal.toSpanStyle()) {
                append(text)
                // The non-breaking space joins the last word of the text to the link, so a line
                // break never falls between them.
                append("\u00A0")
            }
            withStyle(style = link.toSpanStyle()) {
                append(linkText)
            }
        },
        modifier = modifier.fillMaxWidth().clickable {
            clipboard.setText(AnnotatedString(url))
        }
    )
}

@Preview @Composable
private fun PreviewBasicAccount() {
    PreviewBase {
        // This preview uses ViewState's default values.
        SubscriptionContent(
            ViewState()
        )
    }
}

@Preview @Composable
private fun PreviewSubscriber() {
    PreviewBase {
        // This preview has an empty excludes list, so only the includes are drawn, followed by the
        // trailing 8dp gap.
        SubscriptionContent(
            ViewState(
                subscription = Subscription(
                    title = TextRef.string("Membership subscription"),
                    includes = listOf(
                        "Unlimited music licensing for 100% of the music, including paid sounds and songs. ",
                        "Download MP3s and SFXs in flexible licensing capacities.",
                        "Play and download premium sounds.",
                        "Commercial certificates for paying subscribers."
                    ),
                    excludes = emptyList()
                )
            )
        )
    }
}

@Preview @Composable
private fun PreviewDownloadsLeft() {
    PreviewBase {
        // This preview has a limit of 15 downloads with a renewal date, so the downloads row and
        // the divider appear above the box.
        SubscriptionContent(
            ViewState(
                subscription = Subscription(
                    title = TextRef.string("Core subscription"),
                    includes = listOf(
                        "Discover and download from more than 4,500 music tracks.",
                        "Discover and download from more than 100,000 sound effects.",
                        "Through your Certificates page, view the total number of downloads left for the month. The limit is 180 tracks per month.",
                        "Commercial certificates for paying subscribers."
                    ),
                    excludes = listOf(
                        "Full access to licensing from the full catalog",
                        "Unlimited downloads and get larger quantities of licenses made (this requires a Membership subscription)."
                    )
                ),
                limitedDownloadsLeft = SubscriptionViewModel.LimitedDownloadsLeft(
                    downloadsLeft = 15,
                    renewalDate = "6 Oct. 2022"
                )
            )
        )
    }
}

@Preview @Composable
private fun PreviewNoDownloadsLeft() {
    PreviewBase {
        // With zero downloads left the row still shows, because only a null limit hides it, and
        // the badge reads "0".
        SubscriptionContent(
            ViewState(
                subscription = Subscription(
                    title = TextRef.string("Core subscription"),
                    includes = listOf(
                        "Discover and download from more than 4,500 music tracks.",
                        "Discover and download from more than 100,000 sound effects.",
                        "Through your Certificates page, view the total number of downloads left for the month. The limit is 180 tracks per month.",
                        "Commercial certificates for paying subscribers."
                    ),
                    excludes = listOf(
                        "Full access to licensing from the full catalog",
                        "Unlimited downloads and get larger quantities of licenses made (this requires a Membership subscription)."
                    )
                ),
                limitedDownloadsLeft = SubscriptionViewModel.LimitedDownloadsLeft(
                    downloadsLeft = 0,
                    renewalDate = "6 Oct. 2022"
                )
            )
        )
    }
}
