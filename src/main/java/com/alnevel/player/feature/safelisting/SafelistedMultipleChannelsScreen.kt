/*
 * Renders a screen listing channels from a view model's state stream.
 * SafelistedMultipleChannelsScreen collects the view model's state and passes each current
 * ViewState to Content. Content holds no state of its own and picks an error, loading or success
 * layout from the channels value. The success layout shows an uppercase header, then an add row
 * whose colours follow a flag, then one context-menu item per channel row, then a divider and a
 * read-more button. Every tap handler, including retry, add, row options and read more, comes from
 * the state, so the view model decides what each tap does.
 */
package com.alnevel.player.feature.safelisting

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.model.Platform
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.CircleCharAvatar
import com.alnevel.player.ui.widget.ContextMenuListItem
import com.alnevel.player.ui.widget.ErrorFull
import com.alnevel.player.ui.widget.LoadingFull
import com.ioki.textref.TextRef

import java.util.Locale

/**
 * Navigation entry point. The view model defaults to the Hilt-provided instance, so callers
 * usually supply only the platform.
 */
@LoggedInNavGraph
@Composable
internal fun SafelistedMultipleChannelsScreen(
    platform: Platform,
    model: SafelistedMultipleChannelsViewModel = hiltViewModel()
) {
    // collectAsState subscribes to the flow and recomposes on each new emission. Reading .value
    // hands Content a plain snapshot, so Content never touches the view model.
    Content(model.state.collectAsState().value)
}

/**
 * Takes a ViewState rather than the view model, so any state instance can drive it. The title is
 * resolved inside the app bar whatever the channels branch is.
 */
@Composable
internal fun Content(state: SafelistedMultipleChannelsViewModel.ViewState) {
    AppBarScaffold(
        title = state.title.resolve()
    ) { innerPadding ->
        Column(
            Modifier
                .padding(innerPadding)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This top gap sits outside the when, so it appears above the error, loading and
            // success content alike.
            Spacer(modifier = Modifier.height(24.dp))
            // Loading is matched by equality rather than with is, so it is a single instance.
            // Error and Success carry data, so their fields are read after the smart cast.
            when (val channels = state.channels) {
                is SafelistedMultipleChannelsViewModel.ViewState.Channels.Error ->
                    ErrorFull(onClickRetry = channels.onClickRetry)

                SafelistedMultipleChannelsViewModel.ViewState.Channels.Loading -> LoadingFull()
                is SafelistedMultipleChannelsViewModel.ViewState.Channels.Success -> {
                    // Locale.ROOT keeps the uppercasing the same on every device; for example, a
                    // Turkish locale would otherwise turn "i" into a dotted capital.
                    Text(
                        text = channels.header.resolve().uppercase(Locale.ROOT),
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp,
                            bottom = 8.dp
                        ),
                        color = EpidemicTheme.colors.textSecondary,
                        style = EpidemicTheme.typography.caption,
                    )
                    // The add row stays clickable even when styleEnabled is false. The flag
                    // changes only colours, so addOnClick itself must handle the disabled case.
                    AddChannelRow(
                        ref = channels.addButtonText,
                        values = PaddingValues(
                            horizontal = 16.dp,
                            vertical = 8.dp
                        ),
                        styleEnabled = channels.addButtonStyleEnabled,
                        onClick = channels.addOnClick,
                    )
                    // Rows appear in list order. An empty list leaves the header and add row
                    // directly above the bottom spacer.
                    for (row in channels.rows) {
                        ContextMenuListItem(
                            contentPadding = PaddingValues(
                                horizontal = 16.dp,
                                vertical = 8.dp
                            ),
                            onClickMenu = row.optionsOnClick
                        ) {
                            // Each item gets its own optionsOnClick for the menu, while ChannelRow
                            // draws the body.
                            ChannelRow(row = row)
                        }
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                    Divider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                    )
                    // The read-more handler comes from the outer state, not from channels, but it
                    // is only shown in the success branch.
                    ReadMore(
                        contentPadding = PaddingValues(16.dp),
                        onClick = state.onClickReadMore,
                    )
                }
            }
        }
    }
}

/**
 * Lays out a 48 dp avatar, then a title and subtitle column that takes the remaining width.
 */
@Composable
private fun ChannelRow(
    modifier: Modifier = Modifier,
    row: SafelistedMultipleChannelsViewModel.ViewState.Channels.ChannelRow
) {
    Row(
        modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically
    ) {
        val thumbnail = row.thumbnail
        // Copying the thumbnail into a local lets the null check smart-cast it for the image call.
        if (thumbnail != null) {
            EpidemicAsyncImage(
                thumbnail,
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )
        } else {
            // Without a thumbnail, the resolved title goes to CircleCharAvatar at the same 48 dp
            // size, so rows with and without images line up.
            CircleCharAvatar(
                row.title.resolve(), modifier = Modifier.size(48.dp),
                textStyle = EpidemicTheme.typography.h5,
                textColor = EpidemicTheme.colors.textPrimary,
            )
        }
        // weight(1f) gives the text whatever width the avatar leaves. A long title then ellipsizes
        // on one line instead of pushing the row wider.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = row.title.resolve(),
                color = EpidemicTheme.colors.textPrimary,
                style = EpidemicTheme.typography.subtitleSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The subtitle has no maxLines, so it can wrap onto several lines and make the row
            // taller.
            Text(
                text = row.subtitle.resolve(),
                color = EpidemicTheme.colors.textSecondary,
                style = EpidemicTheme.typography.helperSecondary,
            )
        }
    }
}

/**
 * Draws the add row. styleEnabled switches the circle, icon and label colours between the active
 * and disabled theme shades.
 */
@Composable
private fun AddChannelRow(
    ref: TextRef,
    modifier: Modifier = Modifier,
    values: PaddingValues,
    styleEnabled: Boolean,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the tap area and ripple cover the padded region, not just
    // the content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                onClick = onClick,
            )
            .padding(values),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 48 dp circle matches the channel avatar size, so the plus icon lines up with the
        // avatars below it.
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(
                    when {
                        styleEnabled -> EpidemicTheme.colors.actionSecondary
                        else -> EpidemicTheme.colors.actionSecondaryDisabled
                    }
                ),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_add),
                contentDescription = null,
                tint = when {
                    styleEnabled -> EpidemicTheme.colors.iconPrimary
                    else -> EpidemicTheme.colors.iconDisabled
                },
            )
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The label uses the secondary text colour when disabled, mirroring the icon's switch
            // to iconDisabled.
            Text(
                text = ref.resolve(),
                color = when {
                    styleEnabled -> EpidemicTheme.colors.textPrimary
                    else -> EpidemicTheme.colors.textSecondary
                },
                style = EpidemicTheme.typography.subtitleSecondary,
                textAlign = TextAlign.Start,
            )
        }
    }
}

/**
 * Shows a full-width text button whose padding is passed straight to TextButton's contentPadding.
 */
@Composable
private fun ReadMore(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f, fill = false) lets the label shrink so the arrow icon keeps its space,
        // without stretching a short label across the button.
        TextButton(
            onClick = onClick,
            content = {
                Text(
                    text = TextRef.Resource(
                        R.string.safelisted_multiple_channels_read_more_button
                    ).resolve(),
                    modifier = Modifier.weight(1f, fill = false),
                    color = EpidemicTheme.colors.textPrimary,
                    style = EpidemicTheme.typography.bodyPrimary,
                )
                Icon(
                    imageVector = Icons.Rounded.ArrowForward,
                    contentDescription = null,
                    tint = EpidemicTheme.colors.static100
                )
            },
            contentPadding = contentPadding,
        )
    }
}

/**
 * One channel with the add row enabled, and three channels with it greyed out, side by side.
 */
@Preview(device = Devices.PIXEL_4, showBackground = false)
@Composable
private fun PreviewInitial() {
    // PreviewBase wraps the preview content.
    PreviewBase {
        Content_SameChannel()
    }
}

/**
 * A second Pixel 4 preview that renders Content_MultipleChannels inside PreviewBase.
 */
@Preview(device = Devices.PIXEL_4, showBackground = false)
@Composable
private fun PreviewFull() {
    PreviewBase {
        Content_MultipleChannels()
    }
}
