/*
 * Shows a screen that lists platforms as rows. It is driven by a state flow from a view model that
 * Hilt supplies. SafelistedPlatformsScreen collects that state and passes it to
 * SafelistedPlatformsContent, which picks one of four layouts: loading, error with retry, a
 * populated list, or an empty state. The populated and empty layouts both contain AddPlatformRow
 * and SafelistingReadMore, and their clicks are callbacks carried in the state. The only action
 * handled here is on LINK rows, which navigate straight to
 * SafelistedMultipleChannelsScreenDestination with the row's platform.
 */
package com.alnevel.player.feature.safelisting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.LocalNavHostController
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.feature.safelisting.SafelistedPlatformsViewModel.PlatformListItem.Type.LINK
import com.alnevel.player.feature.safelisting.SafelistedPlatformsViewModel.PlatformListItem.Type.MENU
import com.alnevel.player.feature.safelisting.SafelistedPlatformsViewModel.ViewState
import com.alnevel.player.model.Platform
import com.alnevel.player.navigation.destinations.SafelistedMultipleChannelsScreenDestination
import com.alnevel.player.ui.PreviewBase
import com.ioki.textref.TextRef
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.PageHeader
import com.alnevel.player.ui.widget.PageHeaderType
import com.alnevel.player.ui.widget.ContextMenuListItem
import com.alnevel.player.ui.widget.NavigableListItem
import com.alnevel.player.ui.widget.ErrorFull
import com.alnevel.player.ui.widget.LoadingFull
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.navigate

/**
 * This is the navigation entry point in the logged-in graph. The default argument gets the view
 * model from hiltViewModel, so it is tied to the current navigation back stack entry and survives
 * recomposition.
 */
@Destination
@LoggedInNavGraph
@Composable
fun SafelistedPlatformsScreen(model: SafelistedPlatformsViewModel = hiltViewModel()) {
    // collectAsState turns the flow into Compose state. Each new ViewState emitted by the model
    // recomposes the content with it, and the delegate reads the current value.
    val state by model.state.collectAsState()
    SafelistedPlatformsContent(state)
}

/**
 * Takes only the state and no view model, so the previews below can render every branch with
 * hand-built states and no-op lambdas.
 */
@Composable
internal fun SafelistedPlatformsContent(state: SafelistedPlatformsViewModel.ViewState) {
    AppBarScaffold { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxWidth()
        ) {
            // Each branch smart-casts state to its subtype, which lets it read that subtype's
            // fields. The Error branch passes its retry callback to ErrorFull unchanged.
            when (state) {
                is SafelistedPlatformsViewModel.ViewState.Loading -> LoadingFull()
                is SafelistedPlatformsViewModel.ViewState.Error -> ErrorFull(onClickRetry = state.onClickRetry)
                is SafelistedPlatformsViewModel.ViewState.NonEmpty -> SafelistedPlatforms(state)
                is SafelistedPlatformsViewModel.ViewState.Empty -> SafelistedPlatformsEmptyState(state)
            }
        }
    }
}

@Composable
private fun SafelistedPlatforms(state: SafelistedPlatformsViewModel.ViewState.NonEmpty) {
    // The whole column scrolls as one. Rows are emitted with forEach instead of a lazy list, so
    // every platform row is composed at once, however long the list is.
    Column(
        Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        PageHeader(
            text = stringResource(R.string.screen_safelisted_platforms_header),
            pageHeaderType = PageHeaderType.SECONDARY,
        )

        // This padding is horizontal only and is used just for the add row here. The platform rows
        // below get an extra 8dp vertically, and the empty layout also pads its add row by 8dp
        // vertically.
        val contentPadding = PaddingValues(horizontal = 16.dp)
        AddPlatformRow(
            contentPadding = contentPadding,
            styleEnabled = state.addButtonStyleEnabled,
            onClick = state.onClickAdd,
        )
        // Separates the add row from the first platform row, because the add row has no vertical
        // padding in this layout.
        Spacer(modifier = Modifier.height(8.dp))

        // Rows appear in the order of the state's list, one SafelistedPlatformRow per item.
        state.safelistedPlatforms.forEach {
            SafelistedPlatformRow(
                item = it,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            )
        }

        // The divider has no bottom padding because the 16dp padding inside the read-more button
        // supplies the gap below it.
        Divider(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
            )
        )

        SafelistingReadMore(contentPadding = PaddingValues(16.dp), onClick = state.onClickReadMore)
    }
}

/**
 * Uses the same add row and read-more pieces as the populated layout, adding an illustration and
 * explanatory text in place of the platform rows.
 */
@Composable
private fun SafelistedPlatformsEmptyState(state: SafelistedPlatformsViewModel.ViewState.Empty) {
    Column(
        Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        PageHeader(
            text = stringResource(R.string.screen_safelisted_platforms_empty_header),
            pageHeaderType = PageHeaderType.SECONDARY,
        )
        // Passing null as contentDescription marks the image as decorative for accessibility.
        // FillWidth scales it to the available width minus the 16dp side padding.
        Image(
            painter = painterResource(id = R.drawable.logo_all_platforms),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 16.dp),
            contentScale = ContentScale.FillWidth,
            alignment = Alignment.Center,
        )
        Text(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
                bottom = 24.dp,
            ),
            text = stringResource(R.string.screen_safelisted_platforms_empty_body),
            style = EpidemicTheme.typography.bodySecondary,
            color = EpidemicTheme.colors.textSecondary,
        )
        AddPlatformRow(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            styleEnabled = state.addButtonStyleEnabled,
            onClick = state.onClickAdd,
        )
        Divider(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
            )
        )

        SafelistingReadMore(contentPadding = PaddingValues(16.dp), onClick = state.onClickReadMore)
    }
}

/**
 * The item's type decides how the row is wrapped and what a tap does. For MENU, item.onClick is
 * given to the context menu. For LINK, item.onClick is not used, and tapping navigates with
 * item.platform. Any other type renders nothing at all.
 */
@Composable
private fun SafelistedPlatformRow(
    item: SafelistedPlatformsViewModel.PlatformListItem,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    // Read from a composition local, so an ancestor must provide it for the LINK click to
    // navigate.
    val navController = LocalNavHostController.current

    when(item.type) {
        MENU -> {
            ContextMenuListItem(
                modifier = modifier,
                contentPadding = contentPadding,
                onClickMenu = item.onClick,
            ) {
                SafelistedPlatformRowContent(item)
            }
        }
        LINK -> {
            NavigableListItem(
                modifier = modifier,
                contentPadding = contentPadding,
                onClick = {
                    navController.navigate(
                        direction = SafelistedMultipleChannelsScreenDestination(
                            platform = item.platform,
                        )
                    )
                },
            ) {
                SafelistedPlatformRowContent(item)
            }
        }
        else -> {}
    }

}

/**
 * styleEnabled only switches colours. The row is clickable whatever its value, so onClick still
 * fires when it looks disabled. For example, false gives the actionSecondaryDisabled background,
 * the iconDisabled tint and textSecondary text.
 */
@Composable
private fun AddPlatformRow(
    modifier: Modifier = Modifier,
    styleEnabled: Boolean,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: () -> Unit,
) {
    // clickable is applied before padding, so the padded area is part of the touch target.
    Row(
        modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(contentPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 72dp square matches the logo box in SafelistedPlatformRowContent, which keeps the
        // add row aligned with the platform rows.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(72.dp)
                .background(
                    if (styleEnabled) EpidemicTheme.colors.actionSecondary
                    else EpidemicTheme.colors.actionSecondaryDisabled
                )
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_add),
                contentDescription = null,
                tint = if (styleEnabled) EpidemicTheme.colors.iconPrimary
                else EpidemicTheme.colors.iconDisabled,
            )
        }
        // weight(1f) lets the label take the remaining width after the fixed 72dp box.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = stringResource(R.string.screen_safelisted_platforms_add_platform),
                style = EpidemicTheme.typography.buttonPrimary,
                color = if (styleEnabled) EpidemicTheme.colors.textPrimary
                else EpidemicTheme.colors.textSecondary,
                textAlign = TextAlign.Start,
            )
        }
    }
}

/**
 * Shared by both row types, so MENU and LINK rows look the same and differ only in their wrapper
 * and click handling.
 */
@Composable
private fun SafelistedPlatformRowContent(item: SafelistedPlatformsViewModel.PlatformListItem) {
    Row {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(72.dp)
                .background(EpidemicTheme.colors.actionSecondary)
        ) {
            // The resolved title doubles as the accessibility description of the logo. Fit scales
            // the logo to fill the 72dp box without cropping.
            Image(
                painter = painterResource(id = item.logoResource),
                contentDescription = item.title.resolve(),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = item.title.resolve(),
                style = EpidemicTheme.typography.subtitlePrimary,
                color = EpidemicTheme.colors.textPrimary,
                textAlign = TextAlign.Start,
            )
            // The subtitle is limited to one line and ellipsised, so long text cannot make the row
            // taller.
            Text(
                text = item.subtitle.resolve(),
                style = EpidemicTheme.typography.bodySecondary,
                color = EpidemicTheme.colors.textSecondary,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The badge icon and label are the same on every row and do not depend on the item.
            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    modifier = Modifier.size(16.dp),
                    painter = painterResource(id = R.drawable.ic_safelist),
                    contentDescription = stringResource(R.string.screen_safelisted_platforms_safelisted_alt),
                    tint = EpidemicTheme.colors.iconPrimary,
                )
                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    text = stringResource(R.string.screen_safelisted_platforms_safelisted),
                    style = EpidemicTheme.typography.subtitleSecondary,
                    color = EpidemicTheme.colors.textPrimary,
                    textAlign = TextAlign.Start,
                )
            }
        }
    }
}

/**
 * The modifier goes on the outer Row, while contentPadding is passed to the TextButton as its
 * inner padding. The 16dp used by both callers therefore makes the tappable area larger, not the
 * space around it.
 */
@Composable
private fun SafelistingReadMore(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues,
    onClick: () -> Unit,
) {
    Row(modifier) {
        TextButton(
            onClick = onClick,
            contentPadding = contentPadding,
        ) {
            Text(
                text = stringResource(R.string.screen_safelisted_platforms_read_more),
                style = EpidemicTheme.typography.buttonSecondary,
                color = EpidemicTheme.colors.textPrimary,
                textAlign = TextAlign.Start,
            )
        }
    }
}

/**
 * Renders the empty layout with the add button styled as enabled and no-op callbacks.
 */
@Preview(showBackground = true, group = "safelisted-platforms-screen")
@Composable
private fun PreviewEmpty() {
    PreviewBase {
        SafelistedPlatformsContent(
            ViewState.Empty(
                addButtonStyleEnabled = true,
                onClickAdd = {},
                onClickReadMore = {},
            )
        )
    }
}

/**
 * Renders the populated layout with one MENU row and one LINK row, so both wrapper styles can be
 * seen side by side. Both rows use the same logo resource.
 */
@Preview(showBackground = true, group = "safelisted-platforms-screen")
@Composable
private fun PreviewFull() {
    PreviewBase {
        SafelistedPlatformsContent(
            ViewState.NonEmpty(
                addButtonStyleEnabled = true,
                onClickAdd = {},
                onClickReadMore = {},
                safelistedPlatforms = listOf(
                    SafelistedPlatformsViewModel.PlatformListItem(
                        type = MENU,
                        title = TextRef.string("Video Infinity"),
                        subtitle = TextRef.string("safelisted@mail.example"),
                        logoResource = R.drawable.logo_video_infinity,
                        platform = Platform.YOUTUBE,
                        onClick = {},
                    ),
                    SafelistedPlatformsViewModel.PlatformListItem(
                        type = LINK,
                        title = TextRef.string("TikTok"),
                        subtitle = TextRef.string("2 channels safelisted"),
                        logoResource = R.drawable.logo_video_infinity,
                        platform = Platform.TIKTOK,
                        onClick = {},
                    )
                ),
            )
        )
    }
}
