/*
 * Renders the search screen as a Compose UI driven by one SearchViewState collected from a Hilt
 * view model: a search field row on top and, below it, a body chosen by the kind of main content.
 * Every user action goes back through callbacks carried inside that state (query changes, clear,
 * cancel, focus changes, tab switches, Soundmatch clicks and media picker results), so the
 * composables here hold no search logic of their own. The suggestions body pairs a two-tab row
 * with a horizontal pager whose current page drives both the tab indicator and the tab-switch
 * callback. Several paths clear keyboard focus when the user touches the content below the field.
 */
package com.alnevel.player.feature.search

import android.net.Uri
import android.view.MotionEvent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.History
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.feature.browse.NewLabel
import com.alnevel.player.feature.search.SearchViewState.SearchMainContent.Error
import com.alnevel.player.feature.search.SearchViewState.SearchMainContent.NoResults
import com.alnevel.player.feature.search.SearchViewState.SearchMainContent.ResultState
import com.alnevel.player.feature.search.SearchViewState.SearchMainContent.SuggestionsState
import com.alnevel.player.feature.search.SearchViewState.SearchMainContent.TypeahedState
import com.alnevel.player.model.TypeaheadSearchResult
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.blockOuterNestedScrolling
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.ChipItem
import com.alnevel.player.ui.widget.ChipsList
import com.alnevel.player.ui.widget.SearchTextField
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.ui.widget.trackListView
import com.ioki.textref.TextRef
import kotlinx.coroutines.launch

/**
 * Entry point for the search destination. Each new value from the model's viewState flow
 * recomposes the whole screen. The caller's initialTab only sets the pager's starting page.
 */
@LoggedInNavGraph
@Composable
fun SearchScreen(
    initialTab: Tab,
    model: SearchTrackViewModel = hiltViewModel()
) {
    SearchContent(
        state = model.viewState.collectAsState().value,
        tab = initialTab
    )
}

/**
 * Stacks the field above the main content. The field's modifier receives the state's focus
 * callback, so the model is told whenever the text field gains or loses focus.
 */
@Composable
internal fun SearchContent(state: SearchViewState, tab: Tab) {
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        SearchFieldContent(
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged(state.searchFieldState.onFocusChanged),
            state = state.searchFieldState
        )
        Spacer(modifier = Modifier.height(4.dp))
        SearchMainContent(state.searchMainContent, tab)
    }
}

/**
 * Chooses the body from the sealed main-content type. No-results and error show a centred message.
 * The typeahead state shows the suggestion list. The suggestions state shows tabs, a pager, the
 * optional Soundmatch button and recent searches. A result state shows the track list.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Composable
private fun SearchMainContent(
    content: SearchViewState.SearchMainContent,
    tab: Tab,
    contentModifier: Modifier = Modifier
) {
    // Read once here and shared by the suggestion click, the pager's touch filter and, separately,
    // the Soundmatch button, so each can close the keyboard.
    val focusManager = LocalFocusManager.current

    when (content) {
        is NoResults ->
            NoResult(contentModifier) {
                Text(text = content.message.resolve())
            }
        is Error ->
            NoResult(contentModifier) {
                Text(text = stringResource(R.string.screen_search_error))
            }

        is TypeahedState -> Column {
            // Expands with a default tween when typeaheadHidden turns false. When it turns true,
            // the list stays on screen for 500 ms before it shrinks away.
            AnimatedVisibility(
                visible = !content.typeaheadHidden,
                enter = expandVertically(animationSpec = tween()),
                exit = shrinkVertically(animationSpec = tween(delayMillis = 500))
            ) {
                // A tap on a suggestion row clears keyboard focus, and in turn the field's focus
                // callback fires.
                TypeaheadSuggestionsContent(
                    result = content.typeaheadResult,
                    onClickSuggestion = { focusManager.clearFocus() },
                    modifier = Modifier.padding(start = 28.dp)
                )
            }
        }

        is SuggestionsState -> {
            // The page count is fixed at 2 to match the two tabs and the 0/1 mapping below. The
            // starting page is the ordinal of the passed tab. Because the state is remembered,
            // later changes to that tab do not move the pager.
            val pagerState = rememberPagerState(
                initialPage = tab.ordinal,
                pageCount = { 2 }
            )
            // Runs on first composition and again every time the current page changes, so the
            // model hears about the starting tab as well as every swipe or tab tap. Page 0 maps to
            // MUSIC and page 1 to SFX; no other page exists while the count is 2.
            LaunchedEffect(key1 = pagerState.currentPage) {
                when (pagerState.currentPage) {
                    0 -> content.onTabSwitch(Tab.MUSIC)
                    1 -> content.onTabSwitch(Tab.SFX)
                }
            }
            // The indicator is placed at tabPositions[currentPage], which needs the page count and
            // the number of tabs here to stay equal. The default divider is replaced with an empty
            // slot.
            TabRow(
                selectedTabIndex = pagerState.currentPage,
                backgroundColor = Color.Transparent,
                indicator = { tabPositions ->
                    TabRowDefaults.Indicator(
                        modifier = Modifier.tabIndicatorOffset(
                            currentTabPosition = tabPositions[pagerState.currentPage]
                        ),
                        color = EpidemicTheme.colors.textPrimary
                    )
                },
                divider = {},
                tabs = {
                    Tab(0, pagerState, stringResource(R.string.screen_search_tab_music))
                    Tab(1, pagerState, stringResource(R.string.screen_search_tab_sfx))
                }
            )

            // Each page picks its own tab from its page index rather than from the screen's
            // initial tab, so both pages can show their own suggestion lists while the user is
            // mid-swipe.
            HorizontalPager(state = pagerState) { page ->
                val tab = if (page == 0) Tab.MUSIC else Tab.SFX
                // The interop filter clears focus on every touch action except ACTION_UP, so a
                // down or move closes the keyboard as soon as a drag or tap starts. It returns
                // false, so the event is not consumed and the pager and the buttons still receive
                // it.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInteropFilter(onTouchEvent = { motionEvent ->
                            if (motionEvent.action != MotionEvent.ACTION_UP) {
                                focusManager.clearFocus()
                            }
                            false
                        })
                ) {
                    // The button is shown only when the state supplies a click handler. A null
                    // handler hides it on both pages.
                    content.onSoundmatchButtonClick?.let { onSoundmatchButtonClick ->
                        SoundmatchSearchButton(
                            primaryText = stringResource(R.string.screen_browse_soundmatch_button_title),
                            secondaryText = stringResource(R.string.screen_browse_soundmatch_button_subtitle),
                            onClick = onSoundmatchButtonClick,
                            onMediaPickerResult = content.onMediaPickerResult
                        )
                    }
                    // Any tab other than MUSIC falls through to the SFX suggestions.
                    val suggestions = when (tab) {
                        Tab.MUSIC -> content.musicSuggestions
                        else -> content.sfxSuggestions
                    }
                    // A null recent list hides the history block and its surrounding 16 dp
                    // spacers. A non-null but empty list still shows the header.
                    suggestions.recent?.let { recentSearches ->
                        Spacer(modifier = Modifier.height(16.dp))
                        SearchHistoryContent(recentSearches)
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }

        is ResultState<*> -> SearchResultList(
            modifier = contentModifier,
            content.tracks
        )
    }
}

/**
 * One clickable row per suggestion, in the order given. The whole row, including its 14 dp
 * vertical padding, is the touch target. The text takes the remaining width and is cut to one line
 * with an ellipsis.
 */
@Composable
private fun TypeaheadSuggestionsContent(
    result: TypeaheadSearchResult,
    onClickSuggestion: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        result.suggestions.forEach { suggestion ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClickSuggestion(suggestion) }
                    .padding(vertical = 14.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_browse),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                Text(
                    text = createSuggestionText(suggestion, result.searchTerm),
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .weight(1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = EpidemicTheme.typography.subtitlePrimary
                )
            }
        }
    }
}

/**
 * Splits a suggestion into three styled runs around the first case-insensitive match of the search
 * term. The matched run uses the secondary colour and the text around it uses the primary colour.
 * For example, suggestion "Happy Jazz" with term "jazz" gives index 6 and endIndex 10, so "Happy "
 * is primary, "Jazz" is secondary and an empty tail is primary. The matched run keeps the
 * suggestion's own casing, not the term's.
 */
@Composable
private fun createSuggestionText(suggestion: String, searchTerm: String) = buildAnnotatedString {
    val primaryStyle = SpanStyle(color = EpidemicTheme.colors.textPrimary)
    val secondaryStyle = SpanStyle(color = EpidemicTheme.colors.textSecondary)

    // Only the first occurrence is highlighted. An empty term is found at index 0 with endIndex 0,
    // so the whole suggestion is drawn in the primary colour.
    val index = suggestion.indexOf(string = searchTerm, ignoreCase = true)
    if (index != -1) {
        // Safe to slice because a match guarantees index + term length is no more than the
        // suggestion length.
        val endIndex = index + searchTerm.length
        withStyle(primaryStyle) { append(suggestion.substring(0, index)) }
        withStyle(secondaryStyle) { append(suggestion.substring(index, endIndex)) }
        withStyle(primaryStyle) { append(suggestion.substring(endIndex)) }
    } else {
        withStyle(primaryStyle) { append(suggestion) }
    }
}

/**
 * One tab of the tab row. Selection is derived from the pager's current page rather than stored,
 * so swiping and tapping stay in sync. animateScrollToPage is a suspend call, so the click
 * launches it in a scope tied to this composable.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Tab(tabIndex: Int, pagerState: PagerState, text: String) {
    val scope = rememberCoroutineScope()
    val selected = pagerState.currentPage == tabIndex
    // Fully qualified because this local function is itself named Tab.
    androidx.compose.material.Tab(
        selected = selected,
        onClick = { scope.launch { pagerState.animateScrollToPage(tabIndex) } },
        modifier = Modifier.height(56.dp),
        selectedContentColor = EpidemicTheme.colors.textPrimary,
        unselectedContentColor = EpidemicTheme.colors.textSecondary
    ) {
        Text(text = text, style = EpidemicTheme.typography.subtitlePrimary)
    }
}

/**
 * Top-aligned row with 32 dp of top padding. It is sized to its content's maximum intrinsic width
 * and centres that content horizontally.
 */
@Composable
private fun NoResult(modifier: Modifier, content: @Composable () -> Unit) {
    Row(
        modifier = modifier
            .padding(top = 32.dp)
            .width(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        content()
    }
}

/**
 * Header with a history icon and the upper-cased recent-searches label, followed by the recent
 * searches as a horizontal chip list with 16 dp side padding.
 */
@Composable
private fun SearchHistoryContent(items: List<ChipItem>) {
    Column {
        Row(
            modifier = Modifier.padding(start = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.History,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = EpidemicTheme.colors.iconPrimary
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.screen_search_recent).uppercase(),
                color = EpidemicTheme.colors.textSecondary,
                style = EpidemicTheme.typography.caption,
                maxLines = 1
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        ChipsList(
            items,
            Modifier.blockOuterNestedScrolling(),
            PaddingValues(horizontal = 16.dp)
        )
    }
}

/**
 * Fills the remaining space. The track rows are added through trackListView, so row layout and
 * behaviour live there.
 */
@Composable
private fun SearchResultList(modifier: Modifier = Modifier, tracks: List<TrackView>) {
    LazyColumn(
        modifier = modifier.fillMaxSize()
    ) {
        trackListView(tracks)
    }
}

/**
 * Search field row: the text field on the left and a cancel text button on the right. The field
 * asks for focus once when it first enters composition.
 */
@Composable
private fun SearchFieldContent(
    modifier: Modifier = Modifier,
    state: SearchViewState.SearchFieldState
) {
    val focusRequester = remember { FocusRequester() }
    val easyReach = 16.dp
    val textButtonContentPadding = ButtonDefaults.TextButtonContentPadding
    val layoutDirection = LocalLayoutDirection.current
    // Subtracts the button's built-in end padding from 16 dp so the label itself ends 16 dp from
    // the edge. For example, a 6 dp content padding leaves 10 dp of row padding. It is clamped at
    // 0 when the button padding is larger than 16 dp.
    val textButtonEndPadding = (easyReach - textButtonContentPadding.calculateEndPadding(layoutDirection)).coerceAtLeast(0.dp)
    Row(
        modifier = modifier.padding(start = easyReach, end = textButtonEndPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight with fill = false lets the field use at most the space the cancel button leaves,
        // without being stretched to it.
        SearchTextField(
            placeholder = state.placeholderText.resolve(),
            value = state.queryText,
            onValueChange = state.onQueryTextChanged,
            modifier = Modifier
                .weight(1f, fill = false)
                .focusRequester(focusRequester),
            trailingIcon = state.onClearTapped?.let { onClearTapped ->
                @Composable {
                    // The clear icon exists only when the state provides onClearTapped. A null
                    // handler leaves the trailing slot empty.
                    IconButton(onClick = onClearTapped) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                }
            }
        )
        // Same calculation on the start side, so the gap between the field and the cancel label is
        // also 16 dp.
        val textButtonStartPadding = (easyReach - textButtonContentPadding.calculateStartPadding(layoutDirection))
            .coerceAtLeast(0.dp)
        Spacer(modifier = Modifier.width(textButtonStartPadding))
        TextButton(
            onClick = state.onClickCancel,
            contentPadding = textButtonContentPadding
        ) {
            Text(text = stringResource(android.R.string.cancel))
        }
    }

    // Keyed on Unit, so focus is requested once per entry into composition. The effect runs after
    // the focusRequester modifier is attached, which requestFocus needs. There is nothing to clean
    // up on dispose.
    DisposableEffect(Unit) {
        focusRequester.requestFocus()
        onDispose { }
    }
}

/**
 * Row for starting a Soundmatch search from a picked video or image. The launcher is handed to
 * onClick instead of being launched here, so the caller decides whether and how to open the
 * picker. The picker's Uri, which is null if the user backs out, goes straight to
 * onMediaPickerResult.
 */
@Composable
private fun SoundmatchSearchButton(
    primaryText: String,
    secondaryText: String,
    onClick: (ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) -> Unit,
    onMediaPickerResult: (Uri?) -> Unit,
    modifier: Modifier = Modifier
) {
    // Registered during composition, as the activity-result API requires, and kept across
    // recompositions.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        onResult = onMediaPickerResult
    )
    val focusManager = LocalFocusManager.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // Closes the keyboard before the picker opens.
                focusManager.clearFocus()
                onClick(launcher)
            }
            .padding(horizontal = 8.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_soundmatch_search),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp, end = 16.dp),
            tint = EpidemicTheme.colors.iconPrimary
        )
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = primaryText,
                    color = EpidemicTheme.colors.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = EpidemicTheme.typography.bodyPrimary
                )
                Spacer(modifier = Modifier.width(8.dp))
                NewLabel()
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = secondaryText,
                color = EpidemicTheme.colors.textSecondary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = EpidemicTheme.typography.helperSecondary
            )
        }
        Spacer(modifier = Modifier.width(4.dp))
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_right),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = EpidemicTheme.colors.iconSecondary
        )
        Spacer(modifier = Modifier.width(8.dp))
    }
}

/**
 * Preview of the screen with a typed query, a clear button and a no-results body, wrapped in
 * PreviewBase.
 */
@Composable
fun SearchScreenPreviewWithQuery() =
    PreviewBase(content = {
        SearchContent(
            SearchViewState(
                searchFieldState = SearchViewState.SearchFieldState(
                    placeholderText = TextRef.stringRes(R.string.screen_browse_search_placeholder),
                    queryText = "Query",
                    onQueryTextChanged = {},
                    onClearTapped = {},
                    onFocusChanged = {},
                    onClickCancel = {}
                ),
                searchMainContent = NoResults(TextRef.string("")),
            ),
            tab = Tab.MUSIC
        )
    })

/**
 * Same state as the query preview but with empty query text, and not wrapped in PreviewBase.
 */
@Composable
fun SearchScreenPreviewNoQuery() =
    SearchContent(
        SearchViewState(
            searchFieldState = SearchViewState.SearchFieldState(
                placeholderText = TextRef.stringRes(R.string.screen_browse_search_placeholder),
                queryText = "",
                onQueryTextChanged = {},
                onClearTapped = {},
                onFocusChanged = {},
                onClickCancel = {}
            ),
            searchMainContent = NoResults(TextRef.string("")),
        ),
        tab = Tab.MUSIC
    )

/**
 * Shows the Soundmatch row alone with fixed English text and no-op callbacks.
 */
@Composable
private fun SoundmatchSearchButtonPreview() =
    SoundmatchSearchButton(
        primaryText = "Search with video",
        secondaryText = "Use any video to get recommendations",
        onClick = {},
        onMediaPickerResult = {}
    )
