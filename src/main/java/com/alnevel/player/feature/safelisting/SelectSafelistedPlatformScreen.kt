/*
 * Shows a scrollable list of platforms for the user to pick from, driven by a view model's
 * StateFlow of view states. SelectSafelistedPlatformScreen collects that flow and passes each
 * current value to SelectSafelistedPlatformContent. The content picks one of three views: a full
 * loading indicator, a full error view with a retry action, or the list itself. SelectPlatformRow
 * draws each list entry, greys out disabled platforms and passes taps to the item's own onClick.
 * Preview builds a Success state by hand so the list can be rendered without the view model.
 */
package com.alnevel.player.feature.safelisting

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.ErrorFull
import com.alnevel.player.ui.widget.LoadingFull
import com.alnevel.player.ui.widget.NavigableListItem
import com.alnevel.player.ui.widget.PageHeader
import com.alnevel.player.ui.widget.PageHeaderType
import com.ioki.textref.TextRef

/**
 * The model parameter defaults to a Hilt-provided view model from the current ViewModelStoreOwner,
 * so callers normally pass nothing; tests or previews can supply their own.
 */
@LoggedInNavGraph
@Composable
internal fun SelectSafelistedPlatformScreen(
    model: SelectSafelistedPlatformViewModel = hiltViewModel()
) {
    // Reading state.value on the next line subscribes this composable, so it recomposes each time
    // the model emits a new ViewState.
    val state = model.state.collectAsState()

    SelectSafelistedPlatformContent(state.value)
}

@Composable
private fun SelectSafelistedPlatformContent(state: SelectSafelistedPlatformViewModel.ViewState) {
    // The padding from the scaffold lambda goes on the outer column so that every state's content
    // sits inside the space the scaffold leaves free.
    AppBarScaffold { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxWidth()
        ) {
            // Failure brings its own onClickRetry, so the state decides what a retry does and this
            // view only wires it to the button.
            when (state) {
                is SelectSafelistedPlatformViewModel.ViewState.Loading -> LoadingFull()
                is SelectSafelistedPlatformViewModel.ViewState.Failure -> ErrorFull(onClickRetry = state.onClickRetry)
                is SelectSafelistedPlatformViewModel.ViewState.Success -> {
                    // Only the Success branch scrolls, and the header, rows and footer scroll
                    // together as one column.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                    ) {
                        PageHeader(
                            text = stringResource(R.string.screen_select_safelisted_platform_header),
                            pageHeaderType = PageHeaderType.TERTIARY
                        )
                        // Dividers go only between rows, because index 0 is skipped: three
                        // platforms give two dividers. An empty list draws no rows and no inner
                        // dividers, but the header, the closing divider and the footer still
                        // appear.
                        state.platforms.forEachIndexed { index, item ->
                            if (index > 0) {
                                Divider(
                                    modifier = Modifier.padding(horizontal = 16.dp)
                                )
                            }
                            SelectPlatformRow(
                                item = item
                            )
                        }
                        // The closing divider is always drawn after the last row, and its 24dp top
                        // padding sets the list apart from the footer text.
                        Divider(
                            modifier = Modifier.padding(
                                start = 16.dp,
                                top = 24.dp,
                                end = 16.dp
                            )
                        )
                        Text(
                            modifier = Modifier.padding(
                                start = 16.dp,
                                top = 16.dp,
                                end = 16.dp,
                                bottom = 24.dp
                            ),
                            text = stringResource(R.string.screen_select_safelisted_platform_footer),
                            style = EpidemicTheme.typography.bodySecondary,
                            color = EpidemicTheme.colors.textSecondary,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun SelectPlatformRow(
    item: SelectSafelistedPlatformViewModel.PlatformListItem,
    modifier: Modifier = Modifier,
) {
    // Each branch below assigns both vals exactly once, which is why they can be declared without
    // initial values.
    val colorFilter: ColorFilter?
    val textColor: Color
    if (!item.isEnabled) {
        // Disabled platforms are shown with a greyscale logo
        colorFilter = ColorFilter.colorMatrix(
            ColorMatrix().apply {
                // A saturation of 0 turns every pixel into its grey value, while a saturation of 1
                // would leave the logo unchanged.
                setToSaturation(0.0f)
            }
        )
        // Only the title's color depends on isEnabled; the subtitle uses the secondary color in
        // both cases.
        textColor = EpidemicTheme.colors.textSecondary
    } else {
        colorFilter = null
        textColor = EpidemicTheme.colors.textPrimary
    }

    // The row passes item.onClick whatever isEnabled is, so here isEnabled changes only how the
    // row looks.
    NavigableListItem(
        modifier = modifier,
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 12.dp
        ),
        onClick = item.onClick
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fixed 40dp box with ContentScale.Fit scales each logo to fit inside it and keeps
            // its aspect ratio, so logos of different shapes take the same slot.
            Box(
                modifier = Modifier
                    .size(40.dp),
                contentAlignment = Alignment.Center
            ) {
                // The contentDescription reuses the resolved title, so accessibility services
                // announce the platform's name for the logo.
                Image(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Fit,
                    painter = painterResource(id = item.logoResource),
                    contentDescription = item.title.resolve(),
                    colorFilter = colorFilter,
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = item.title.resolve(),
                    style = EpidemicTheme.typography.subtitlePrimary,
                    textAlign = TextAlign.Start,
                    color = textColor,
                )

                // A null subtitle leaves only the title line, as with the second and third preview
                // items.
                item.subtitle?.let { subtitle ->
                    Text(
                        text = subtitle.resolve(),
                        style = EpidemicTheme.typography.helperSecondary,
                        textAlign = TextAlign.Start,
                        color = EpidemicTheme.colors.textSecondary
                    )
                }
            }
        }
    }
}

@Composable
private fun Preview() {
    // The first item sets isEnabled = false to show the greyscale style. The other two leave
    // isEnabled at its default, and the second and third items have no subtitle.
    val listItems = listOf(
        SelectSafelistedPlatformViewModel.PlatformListItem(
            logoResource = R.drawable.logo_youtube,
            title = TextRef.string("JooToobe"),
            subtitle = TextRef.string("Example Channel"),
            isEnabled = false,
            onClick = ::NOOP
        ),
        SelectSafelistedPlatformViewModel.PlatformListItem(
            logoResource = R.drawable.logo_instagram,
            title = TextRef.string("Catstagram"),
            subtitle = null,
            onClick = ::NOOP
        ),
        SelectSafelistedPlatformViewModel.PlatformListItem(
            logoResource = R.drawable.logo_twitch,
            title = TextRef.string("Twats"),
            subtitle = null,
            onClick = ::NOOP
        )
    )

    PreviewBase {
        SelectSafelistedPlatformContent(SelectSafelistedPlatformViewModel.ViewState.Success(listItems))
    }
}
