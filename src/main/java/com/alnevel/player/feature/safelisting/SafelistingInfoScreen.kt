/*
 * Renders a read-only, scrollable information page about safelisting, built from nested
 * composables that each emit a titled block of localized text. SafelistingInfoScreen delegates to
 * SafelistingInfoContent, which places a handle at the top and then a padded column of sections in
 * a fixed order. Both platform lists reuse LogoAndTitleRow. The "*" and "**" markers appended to
 * two list titles point to the matching agreement notes that follow the list. The only state held
 * is the remembered scroll position, and nothing here takes input or reports events.
 */
package com.alnevel.player.feature.safelisting

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.SheetHandle

/**
 * Entry point for the logged-in navigation graph; it takes no parameters and only calls
 * SafelistingInfoContent, which the preview at the bottom also calls directly.
 */
@LoggedInNavGraph
@Composable
fun SafelistingInfoScreen() {
    SafelistingInfoContent()
}

@Composable
private fun SafelistingInfoContent() {
    // The outer Column does not scroll, so the handle and its two 8dp spacers stay fixed while
    // only the inner column below moves.
    Column(modifier = Modifier.fillMaxSize()) {
        Spacer(Modifier.height(8.dp))
        SheetHandle(Modifier.align(Alignment.CenterHorizontally))
        Spacer(Modifier.height(8.dp))
        // rememberScrollState keeps the scroll offset across recompositions. Because background
        // comes before verticalScroll, the elevated colour fills the visible area rather than only
        // the content height.
        Column(
            Modifier
                .fillMaxSize()
                .background(EpidemicTheme.colors.backgroundElevation)
                .verticalScroll(rememberScrollState())
        ) {
            // The padding sits inside the scrolling column, so the 16dp side and 24dp top insets
            // scroll with the text. Most section composables below emit several children with no
            // container of their own, so they depend on being called inside this Column to stack
            // vertically.
            Column(
                Modifier.padding(
                    start = 16.dp,
                    top = 24.dp,
                    end = 16.dp,
                    bottom = 16.dp
                )
            ) {
                InfoHeader()

                // Each InfoDivider adds 32dp above and below its line, while the later sections
                // are separated by plain 32dp spacers with no line.
                InfoDivider()

                InfoRequired()

                InfoDivider()

                InfoNotRequired()

                Spacer(Modifier.height(32.dp))

                InfoRemovingAPlatform()

                Spacer(Modifier.height(32.dp))

                InfoCancelingASubscription()
            }
        }
    }
}

@Composable
private fun InfoHeader() {
    // The icon is centred vertically against the title's line height, so a larger h4 title does
    // not push the icon to the top.
    Row {
        Icon(
            painter = painterResource(id = R.drawable.ic_safelist),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically),
            tint = EpidemicTheme.colors.iconPrimary
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.screen_safelisting_info_title),
            color = EpidemicTheme.colors.textPrimary,
            style = EpidemicTheme.typography.h4
        )
    }
    // This spacer and the description are emitted into the caller's Column, not the Row, so they
    // appear below the icon and title.
    Spacer(Modifier.height(12.dp))
    Text(
        text = stringResource(R.string.screen_safelisting_info_header_description),
        color = EpidemicTheme.colors.textPrimary,
        style = EpidemicTheme.typography.bodyPrimary
    )
}

@Composable
private fun InfoRequired() {
    Text(
        text = stringResource(R.string.screen_safelisting_info_required_title),
        color = EpidemicTheme.colors.textPrimary,
        style = EpidemicTheme.typography.subtitlePrimary
    )
    Spacer(Modifier.height(8.dp))
    Text(
        text = stringResource(R.string.screen_safelisting_info_required_description),
        color = EpidemicTheme.colors.textSecondary,
        style = EpidemicTheme.typography.bodySecondary
    )
    Spacer(Modifier.height(16.dp))
    RequiredPlatformsList()
    Spacer(Modifier.height(32.dp))
    InfoYoutubeShortsAgreement()
    Spacer(Modifier.height(32.dp))
    InfoTiktokAgreement()
}

@Composable
private fun RequiredPlatformsList() {
    Column {
        // The call order sets the display order, and the 8dp spacers go only between rows, so
        // eight rows get seven gaps and nothing trails the last one.
        LogoAndTitleRow(
            R.drawable.ic_platform_youtube,
            stringResource(R.string.screen_safelisting_info_youtube)
        )
        Spacer(Modifier.height(8.dp))
        LogoAndTitleRow(
            R.drawable.ic_youtube_shorts,
            stringResource(R.string.screen_safelisting_info_youtube_shorts) + "*"
        )
        Spacer(Modifier.height(8.dp))
        LogoAndTitleRow(
            R.drawable.ic_platform_facebook,
            stringResource(R.string.screen_safelisting_info_facebook)
        )
        Spacer(Modifier.height(8.dp))
        LogoAndTitleRow(
            R.drawable.ic_platform_instagram,
            stringResource(R.string.screen_safelisting_info_instagram)
        )
        Spacer(Modifier.height(8.dp))
        LogoAndTitleRow(
            R.drawable.ic_platform_twitch,
            stringResource(R.string.screen_safelisting_info_twitch)
        )
        Spacer(Modifier.height(8.dp))
        LogoAndTitleRow(
            R.drawable.ic_platform_tiktok,
            stringResource(R.string.screen_safelisting_info_tiktok) + "**"
        )
        Spacer(Modifier.height(8.dp))
        LogoAndTitleRow(
            R.drawable.ic_platform_web,
            stringResource(R.string.screen_safelisting_info_web)
        )
        Spacer(Modifier.height(8.dp))
        LogoAndTitleRow(
            R.drawable.ic_platform_podcast,
            stringResource(R.string.screen_safelisting_info_podcast)
        )
    }
}


@Composable
private fun LogoAndTitleRow(@DrawableRes iconResId: Int, title: String) {
    Row {
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically),
            tint = EpidemicTheme.colors.iconPrimary
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = title,
            color = EpidemicTheme.colors.textPrimary,
            style = EpidemicTheme.typography.bodySecondary
        )
    }
}

@Composable
private fun InfoYoutubeShortsAgreement() {
    // The marker is prepended here, mirroring the suffix on the list row. Title and description
    // are stacked with no spacer, so they read as one note.
    Text(
        text = "*" + stringResource(R.string.screen_safelisting_info_youtube_shorts_agreement_title),
        color = EpidemicTheme.colors.textSecondary,
        style = EpidemicTheme.typography.bodySecondary
    )
    Text(
        text = stringResource(R.string.screen_safelisting_info_youtube_shorts_agreement_description),
        color = EpidemicTheme.colors.textSecondary,
        style = EpidemicTheme.typography.bodySecondary
    )
}

@Composable
private fun InfoTiktokAgreement() {
    // Same layout as the YouTube Shorts note, with the two-star marker that ends the TikTok list
    // title.
    Text(
        text = "**" + stringResource(R.string.screen_safelisting_info_tiktok_agreement_title),
        color = EpidemicTheme.colors.textSecondary,
        style = EpidemicTheme.typography.bodySecondary
    )
    Text(
        text = stringResource(R.string.screen_safelisting_info_tiktok_agreement_description),
        color = EpidemicTheme.colors.textSecondary,
        style = EpidemicTheme.typography.bodySecondary
    )
}

@Composable
private fun InfoNotRequired() {
    // Follows the same pattern as the other sections: a subtitlePrimary heading in textPrimary,
    // then secondary-coloured bodySecondary text.
    Text(
        text = stringResource(R.string.screen_safelisting_info_not_required_title),
        color = EpidemicTheme.colors.textPrimary,
        style = EpidemicTheme.typography.subtitlePrimary
    )
    Spacer(Modifier.height(8.dp))
    Text(
        text = stringResource(R.string.screen_safelisting_info_not_required_description),
        color = EpidemicTheme.colors.textSecondary,
        style = EpidemicTheme.typography.bodySecondary
    )
    Spacer(Modifier.height(24.dp))
    // The examples label comes after a 24dp gap and before the platform list, so it introduces the
    // rows that follow.
    Text(
        text = stringResource(R.string.screen_safelisting_info_examples_of_platforms),
        color = EpidemicTheme.colors.textSecondary,
        style = EpidemicTheme.typography.bodySecondary
    )
    Spacer(Modifier.height(16.dp))
    InfoNotRequiredPlatformsLogosAndTitles()
}

@Composable
private fun InfoRemovingAPlatform() {
    // A heading and description only; the 32dp gap before it is supplied by the caller.
    Text(
        text = stringResource(R.string.screen_safelisting_info_removing_a_platform),
        color = EpidemicTheme.colors.textPrimary,
        style = EpidemicTheme.typography.subtitlePrimary
    )
    Spacer(Modifier.height(8.dp))
    Text(
        text = stringResource(R.string.screen_safelisting_info_removing_a_platform_description),
        color = EpidemicTheme.colors.textSecondary,
        style = EpidemicTheme.typography.bodySecondary
    )
}

@Composable
private fun InfoCancelingASubscription() {
    // The last block on the page; the bottom 16dp padding of the parent column follows it.
    Text(
        text = stringResource(R.string.screen_safelisting_info_canceling_subscription),
        color = EpidemicTheme.colors.textPrimary,
        style = EpidemicTheme.typography.subtitlePrimary
    )
    Spacer(Modifier.height(8.dp))
    Text(
        text = stringResource(R.string.screen_safelisting_info_canceling_subscription_description),
        color = EpidemicTheme.colors.textSecondary,
        style = EpidemicTheme.typography.bodySecondary
    )
}

@Composable
private fun InfoNotRequiredPlatformsLogosAndTitles() {
    Column {
        LogoAndTitleRow(
            R.drawable.ic_rumble,
            stringResource(R.string.screen_safelisting_info_rumble)
        )
        Spacer(Modifier.height(8.dp))
        LogoAndTitleRow(
            R.drawable.ic_twitter,
            stringResource(R.string.screen_safelisting_info_twitter)
        )
        Spacer(Modifier.height(8.dp))
        LogoAndTitleRow(
            R.drawable.ic_linkedin,
            stringResource(R.string.screen_safelisting_info_linkedin)
        )
        Spacer(Modifier.height(8.dp))
        LogoAndTitleRow(
            R.drawable.ic_vimeo,
            stringResource(R.string.screen_safelisting_info_vimeo)
        )
    }
}

@Composable
private fun InfoDivider() {
    // Called twice, each time giving a 32dp gap on both sides of a line in the theme's divider
    // colour.
    Divider(
        modifier = Modifier.padding(top = 32.dp, bottom = 32.dp),
        color = EpidemicTheme.colors.miscDivider
    )
}

@Preview
@Composable
private fun SafelistingInfoPreview() {
    // Calls the content directly rather than SafelistingInfoScreen, so the navigation annotation
    // plays no part in the preview.
    SafelistingInfoContent()
}
