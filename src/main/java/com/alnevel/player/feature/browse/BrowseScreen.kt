/*
 * Renders the browse screen: a header with a search field that works as a button and a
 * photo-picker icon, followed by a loading view, an error view, an offline notice or a tabbed
 * pager of browse content. BrowseScreen starts the view model once, collects its ViewState and
 * passes it to BrowseContent. BrowseContent branches on whether pagerData is null, a Failure or a
 * Success. User actions go back to the model only through lambdas carried in ViewState and
 * PagerData. The tab row and the pager share one PagerState, so swiping and tapping stay in step,
 * and every settled page is reported through onNewTab.
 */
package com.alnevel.player.feature.browse

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.LocalActivity
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.feature.browse.BrowseViewModel.PagerData
import com.alnevel.player.feature.browse.BrowseViewModel.ViewState
import com.alnevel.player.model.GatewayError
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.pds.theme.PdsColors
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.APPBAR_HEIGHT
import com.alnevel.player.ui.widget.ErrorFull
import com.alnevel.player.ui.widget.LoadingFull
import com.alnevel.player.ui.widget.OfflineNotice
import com.alnevel.player.ui.widget.PageHeader
import com.alnevel.player.ui.widget.PageHeaderType
import com.alnevel.player.ui.widget.SearchTextField
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success
import com.ioki.textref.TextRef
import kotlinx.coroutines.launch

@LoggedInNavGraph
@Composable
fun BrowseScreen(
    model: BrowseViewModel = hiltViewModel(),
    tab: BrowseTab = BrowseTab.GENRES,
) {
    val activity = LocalActivity.current
    // The constant key means onInit runs once when the screen enters composition, not on every
    // recomposition. It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(key1 = null) { model.onInit(activity) }
    // Each new ViewState emitted by the model recomposes BrowseContent with the latest pagerData
    // and callbacks.
    val state by model.state.collectAsState()
    BrowseContent(state = state)
}

@Composable
fun BrowseContent(state: ViewState) {
    Column(modifier = Modifier.fillMaxSize()) {
        // A null pagerData means loading. Failure and Success each pick a different layout, and
        // any other value leaves the column empty.
        when (val data = state.pagerData) {
            null -> {
                Top(state.onClickSearch, state.onClickSoundmatchIcon, state.onMediaPickerResult)
                LoadingFull()
            }

            is Failure -> {
                // Keyed on Unit, this reports the failure once while the failure branch stays
                // composed. A second Failure that arrives without leaving this branch does not
                // trigger it again.
                LaunchedEffect(Unit) {
                    state.onDisplayFailure()
                }
                // A network failure shows only the centred offline notice, with no header and no
                // retry button. Every other failure keeps the header and offers a retry.
                if (data.failure is GatewayError.Network) {
                    Box(modifier = Modifier.fillMaxSize()) {
                        OfflineNotice(modifier = Modifier.align(Alignment.Center))
                    }
                } else {
                    Top(state.onClickSearch, state.onClickSoundmatchIcon, state.onMediaPickerResult)
                    ErrorFull(onClickRetry = state.retry)
                }
            }

            is Success -> {
                Top(state.onClickSearch, state.onClickSoundmatchIcon, state.onMediaPickerResult)
                BrowsePager(data = data.success)
            }

            else -> Unit
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun BrowsePager(data: PagerData, modifier: Modifier = Modifier) {
    // The start page is the position of initialTab in BrowseTab.entries, so if initialTab is the
    // third entry the pager opens at page 2. The page count always equals the number of tabs,
    // which keeps the indexes used by Tabs in range.
    val pagerState = rememberPagerState(
        initialPage = BrowseTab.entries.indexOf(data.initialTab),
        pageCount = { BrowseTab.entries.size },
    )

    // Restarting on every currentPage change sends each new page index to the model. This includes
    // the initial page on first composition.
    LaunchedEffect(pagerState.currentPage) {
        data.onNewTab(pagerState.currentPage)
    }

    Column(modifier = modifier) {
        Tabs(pagerState = pagerState)
        // For each page index, BrowsePagerContent builds the LazyColumn items from the same
        // PagerData.
        HorizontalPager(state = pagerState) { index ->
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                content = BrowsePagerContent(index, data),
            )
        }
    }
}

@Composable
private fun Top(
    onClickSearch: () -> Unit,
    onClickSoundmatchIcon: (ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) -> Unit,
    onMediaPickerResult: (Uri?) -> Unit,
) {
    Column {
        Spacer(modifier = Modifier.height(APPBAR_HEIGHT))
        PageHeader(text = stringResource(R.string.screen_browse_title), PageHeaderType.PRIMARY)
        // The field is fixed to an empty value and ignores edits, so it never holds text. A tap
        // anywhere on it calls onClickSearch instead.
        SearchTextField(
            placeholder = TextRef.stringRes(R.string.screen_browse_search_placeholder).resolve(),
            value = "",
            onValueChange = {},
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .clickable(
                    onClick = { onClickSearch() },
                ),
            {
                // The picker button sits in the field's icon slot. It owns the launcher and hands
                // it to onClickSoundmatchIcon.
                PhotoPickerButton(
                    onSoundmatchClick = onClickSoundmatchIcon,
                    onMediaPickerResult = onMediaPickerResult,
                )
            },
            false,
            colors = EpidemicTheme.colors.textFieldAlwaysEnabledSearch,
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Tabs(pagerState: PagerState) {
    // animateScrollToPage is a suspend call, so a tab click launches it in a scope tied to this
    // composable.
    val coroutineScope = rememberCoroutineScope()
    // The indicator is placed at tabPositions[currentPage]. This index is valid because the tabs
    // and the pages both come from BrowseTab.entries.
    ScrollableTabRow(
        selectedTabIndex = pagerState.currentPage,
        edgePadding = 0.dp,
        backgroundColor = Color.Transparent,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                color = EpidemicTheme.colors.textPrimary,
            )
        },
        divider = {},
    ) {
        // Tab index and page index match one-to-one, so tapping tab i scrolls the pager to page i.
        BrowseTab.entries.forEachIndexed { index, tab ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(index)
                    }
                },
                text = { BrowseTabLabel(tab) },
                selectedContentColor = EpidemicTheme.colors.textPrimary,
                unselectedContentColor = EpidemicTheme.colors.textSecondary,
            )
        }
    }
}

/**
 * The when has no else branch, so adding a BrowseTab entry fails to compile until a label is given
 * here.
 */
@Composable
internal fun title(tab: BrowseTab): String = when (tab) {
    BrowseTab.GENRES -> stringResource(id = R.string.screen_browse_tab_genres)
    BrowseTab.MOODS -> stringResource(id = R.string.screen_browse_tab_moods)
    BrowseTab.THEMES -> stringResource(id = R.string.screen_browse_tab_themes)
    BrowseTab.SOUND_EFFECTS -> stringResource(id = R.string.screen_browse_tab_sfx)
}

@Preview
@Composable
private fun Preview() {
    PreviewBase {
        // Preview data uses empty lists and a no-op onNewTab, so the tabs render with empty pages.
        val pagerData = PagerData(BrowseTab.GENRES, BrowseTab.GENRES, emptyList(), emptyList(), emptyList(), emptyList()) {}
        val data = Success(pagerData)
        BrowseContent(
            state = ViewState(
                data,
                {},
                {},
                {},
                {},
                {},
            ),
        )
    }
}

/**
 * With null pagerData, this preview shows the header above the loading view.
 */
@Preview
@Composable
private fun PreviewLoading() {
    PreviewBase {
        BrowseContent(
            state = ViewState(
                null,
                {},
                {},
                {},
                {},
                {},
            ),
        )
    }
}

@Preview
@Composable
private fun PreviewError() {
    PreviewBase {
        // A non-network failure renders the header, the error view and its retry button.
        val data = Failure(GatewayError.Unknown)
        BrowseContent(
            state = ViewState(
                data,
                {},
                {},
                {},
                {},
                {},
            ),
        )
    }
}

@Preview
@Composable
private fun PreviewNetworkError() {
    PreviewBase {
        // A network failure renders only the offline notice, with no header.
        val data = Failure(GatewayError.Network)
        BrowseContent(
            state = ViewState(
                data,
                {},
                {},
                {},
                {},
                {},
            ),
        )
    }
}

@Composable
fun PhotoPickerButton(
    onSoundmatchClick: (ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) -> Unit,
    onMediaPickerResult: (Uri?) -> Unit,
) {
    // Registers a photo picker activity launcher in single-select mode.
    val pickMedia = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        // Callback is invoked after the user selects a media item or closes the
        // photo picker.
        onResult = onMediaPickerResult,
    )

    // The click does not open the picker itself. It passes the launcher to onSoundmatchClick,
    // which decides whether to launch it, and any result comes back through onMediaPickerResult.
    IconButton(
        onClick = {
            onSoundmatchClick(pickMedia)
        },
    ) {
        // A null contentDescription means accessibility services skip the icon.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_soundmatch),
            contentDescription = null,
            tint = EpidemicTheme.colors.iconSecondary,
            modifier = Modifier.size(24.dp),
        )
    }
}

/**
 * Each disabled, error and focus state is given the same colours as its normal state, and every
 * border is transparent. The field therefore looks the same in any state, even though it is only
 * used as a tap target.
 */
private val PdsColors.textFieldAlwaysEnabledSearch: TextFieldColors
    /**
     * The getter is composable because outlinedTextFieldColors must be called during composition.
     * The colour values are read from the PdsColors receiver.
     */
    @Composable
    get() = TextFieldDefaults.outlinedTextFieldColors(
        textColor = textPrimary,
        disabledTextColor = textPrimary,
        backgroundColor = backgroundSurface,
        cursorColor = textPrimary,
        errorCursorColor = textNegative,
        focusedBorderColor = Color.Transparent,
        unfocusedBorderColor = Color.Transparent,
        errorBorderColor = Color.Transparent,
        disabledBorderColor = Color.Transparent,
        leadingIconColor = iconSecondary,
        trailingIconColor = iconSecondary,
        disabledLeadingIconColor = iconSecondary,
        disabledTrailingIconColor = iconSecondary,
        errorLeadingIconColor = iconSecondary,
        errorTrailingIconColor = iconSecondary,
        focusedLabelColor = textSecondary,
        unfocusedLabelColor = textSecondary,
        errorLabelColor = textNegative,
        disabledLabelColor = textSecondary,
        placeholderColor = textSecondary,
        disabledPlaceholderColor = textSecondary,
    )
