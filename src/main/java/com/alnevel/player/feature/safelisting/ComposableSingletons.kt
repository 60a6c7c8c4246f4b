/*
 * Holds fixed Compose lambdas for the safelisted platforms screen, stored as object fields so each
 * is created once instead of rebuilt on every call. The first is row content that draws a two-part
 * label. The other two render SafelistedPlatformsContent with hand-built Empty and NonEmpty view
 * states, so each state can be drawn without a view model.
 */
package com.alnevel.player.feature.safelisting

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.alnevel.player.R
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.theme.EpidemicTheme
import com.ioki.textref.TextRef
import com.alnevel.player.model.Platform

object ComposableSingletons {
    object SafelistedPlatformsScreen {

        // "Read more" label with an underlined link text
        internal val lambda_1: @Composable RowScope.() -> Unit = {
            val annotatedString: AnnotatedString = buildAnnotatedString {
                append(stringResource(R.string.screen_safelisted_platforms_read_more))
                // The space is appended before the underline style starts, so only the link words
                // are underlined and not the gap before them.
                append(" ")
                // The underline applies only to text appended inside this block. Text appended
                // after it would be plain again.
                withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(stringResource(R.string.screen_safelisted_platforms_read_more_link_text))
                }
            }
            Text(
                text = annotatedString,
                color = EpidemicTheme.colors.textSecondary,
                style = EpidemicTheme.typography.bodySecondary
            )

        }

        /**
         * Builds an Empty state with NOOP function references in both callback slots and the flag
         * set to true, so the content draws with no live handlers.
         */
        internal val lambda_2: @Composable () -> Unit = {
            SafelistedPlatformsContent(
                SafelistedPlatformsViewModel.ViewState.Empty(
                    ::NOOP,
                    true,
                    ::NOOP,
                )
            )

        }

        /**
         * Builds three sample items, two of type LINK and one of type MENU, each with an empty
         * click lambda, and shows them through the NonEmpty state with the flag set to false. The
         * PlatformListItem and NonEmpty arguments are positional, so any reordering of those
         * constructors must be matched here.
         */
        internal val lambda_3: @Composable () -> Unit = {
            val items = listOf(
                SafelistedPlatformsViewModel.PlatformListItem(
                    R.drawable.logo_youtube,
                    TextRef.string("JooToobe"),
                    TextRef.string("Sample Channel"),
                    SafelistedPlatformsViewModel.PlatformListItem.Type.LINK,
                    {},
                    Platform.YOUTUBE
                ),
                SafelistedPlatformsViewModel.PlatformListItem(
                    R.drawable.logo_instagram,
                    TextRef.string("Catstagram"),
                    TextRef.string("Jittens Deluxe"),
                    SafelistedPlatformsViewModel.PlatformListItem.Type.LINK,
                    {},
                    Platform.YOUTUBE
                ),
                SafelistedPlatformsViewModel.PlatformListItem(
                    R.drawable.logo_twitch,
                    TextRef.string("Twats"),
                    TextRef.string("Trash trouble"),
                    SafelistedPlatformsViewModel.PlatformListItem.Type.MENU,
                    {},
                    Platform.YOUTUBE
                )
            )
            SafelistedPlatformsContent(
                SafelistedPlatformsViewModel.ViewState.NonEmpty(
                    items,
                    ::NOOP,
                    false,
                    ::NOOP,
                )
            )

        }
    }
}
