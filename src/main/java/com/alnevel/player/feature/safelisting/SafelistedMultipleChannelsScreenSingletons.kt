/*
 * Builds fixed ViewState values and passes them to Content, so the safelisted-channels screen can
 * render with one channel or with three without a view model behind it. Every click callback is
 * ::NOOP, so taps do nothing. The two samples differ in row count, header text and
 * addButtonStyleEnabled, which is true for one channel and false for three. readMoreLink is a
 * separate RowScope lambda that draws a plain sentence followed by an underlined phrase, so it can
 * only be invoked with a RowScope receiver, such as inside a Row.
 */
package com.alnevel.player.feature.safelisting

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.alnevel.player.R
import com.alnevel.player.feature.safelisting.SafelistedMultipleChannelsViewModel.ViewState.Channels
import com.alnevel.player.feature.safelisting.SafelistedMultipleChannelsViewModel.ViewState.Channels.ChannelRow
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.theme.EpidemicTheme
import com.ioki.textref.TextRef

// Sample state with a single safelisted channel.
@Composable
fun Content_SameChannel() = Content(
    state = SafelistedMultipleChannelsViewModel.ViewState(
        title = TextRef.string("Youtube"),
        channels = Channels.Success(
            listOf(
                ChannelRow(
                    thumbnail = null,
                    title = TextRef.string("demo.channel"),
                    subtitle = TextRef.string("Safelisted since 2020/11/11"),
                    optionsOnClick = ::NOOP,
                )
            ),
            header = TextRef.string("1 Safelisted channel"),
            addButtonStyleEnabled = true,
            addOnClick = ::NOOP,
            addButtonText = TextRef.string("Add channel"),
        ),
        onClickReadMore = ::NOOP,
    )
)

// Sample state with several safelisted channels.
@Composable
fun Content_MultipleChannels() = Content(
    state = SafelistedMultipleChannelsViewModel.ViewState(
        title = TextRef.string("Youtube"),
        channels = Channels.Success(
            listOf(
                ChannelRow(
                    thumbnail = null,
                    title = TextRef.string("demo.channel"),
                    subtitle = TextRef.string("Safelisted since 2020/11/11"),
                    optionsOnClick = ::NOOP,
                ),
                ChannelRow(
                    thumbnail = ImageUrl("https://cataas.com/cat"),
                    title = TextRef.string("sample.channel"),
                    subtitle = TextRef.string("Safelisted since 2020/11/11"),
                    optionsOnClick = ::NOOP,
                ),
                ChannelRow(
                    thumbnail = null,
                    title = TextRef.string("example.channel"),
                    subtitle = TextRef.string("Safelisted since 2020/11/11"),
                    optionsOnClick = ::NOOP,
                )
            ),
            header = TextRef.string("3 Safelisted channels"),
            addButtonStyleEnabled = false,
            addOnClick = ::NOOP,
            addButtonText = TextRef.string("Add channel"),
        ),
        onClickReadMore = ::NOOP,
    )
)

/**
 * Both strings come from stringResource, so this lambda only works when invoked during
 * composition. The text uses the theme's secondary text color and secondary body style, so it
 * follows any change to EpidemicTheme.
 */
val readMoreLink: @Composable RowScope.() -> Unit = {
    Text(
        buildAnnotatedString {
            append(stringResource(R.string.screen_safelisted_multiple_channels_read_more))
            // Without this space the sentence and the underlined phrase run together, unless one
            // of the two resources carries its own whitespace.
            append(" ")
            // The underline covers only what is appended inside this block, so the sentence and
            // the space stay plain. No click handler or annotation is attached, so the underline
            // is visual only.
            withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                append(stringResource(R.string.screen_safelisted_multiple_channels_read_more_link))
            }
        },
        color = EpidemicTheme.colors.textSecondary,
        style = EpidemicTheme.typography.bodySecondary,
    )
}
