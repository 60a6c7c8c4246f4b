/*
 * Draws the legacy search screen: a search field with a Cancel button above a two-page pager for
 * music and sound effects, where each page has its own tab, typeahead suggestions and result area.
 * LegacySearchScreen collects the view model's state and passes it to LegacySearchContent, which
 * lays out the field and then LegacySearchResultContent. The pager's current page picks which
 * TabData a page shows, and each page change is reported through that tab's onTabSelected. Each
 * page's SearchResultState chooses between an error, search history with an optional Soundmatch
 * entry, a no-results message or a track list. Suggestion clicks reach the view model tagged with
 * the page's history type, and the Soundmatch entry hands a media-picker launcher to its callback,
 * whose picked Uri comes back through onMediaPickerResult.
 */
package com.alnevel.player.feature.search

import android.net.Uri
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.TextButton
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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.feature.browse.NewLabel
import com.alnevel.player.model.Track
import com.alnevel.player.model.TypeaheadSearchResult
import com.alnevel.player.searchhistory.SearchHistoryType
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.EpidemicBadge
import com.alnevel.player.ui.widget.SearchTextField
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.ui.widget.trackListView
import com.ioki.textref.TextRef
import kotlinx.coroutines.launch

/**
 * Recomposes with each new value of the view model's state flow. initialTab only sets the pager's
 * starting page: the pager state is remembered, so a later initialTab value does not move the
 * page.
 */
@LoggedInNavGraph
@Composable
fun LegacySearchScreen(
    initialTab: Tab,
    model: LegacySearchTrackViewModel = hiltViewModel(),
) {
    LegacySearchContent(
        state = model.viewState.collectAsState().value,
        tab = initialTab,
        onClickSuggestion = model::onClickSuggestion,
    )
}

/**
 * A stateless layout of the whole screen, driven only by its arguments, which lets the previews
 * render it without a view model. Focus changes of the search field are forwarded to the field
 * state's onFocusChanged callback.
 */
@Composable
internal fun LegacySearchContent(
    state: SearchViewStateLegacy,
    tab: Tab,
    onClickSuggestion: (SearchHistoryType, String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        LegacySearchFieldContent(
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged(state.searchFieldState.onFocusChanged),
            state = state.searchFieldState,
        )

        Spacer(Modifier.height(4.dp))

        with(state) {
            LegacySearchResultContent(
                state,
                tab,
                onClickSuggestion,
            )
        }
    }
}

/**
 * Music is page 0 and sound effects is page 1, and the starting page is tab.ordinal. The Tab
 * enum's order must therefore put MUSIC first and SFX second for the right page to open.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
private fun LegacySearchResultContent(
    state: SearchViewStateLegacy,
    tab: Tab,
    onClickSuggestion: (SearchHistoryType, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read here so every page's touch filter can clear the search field's focus.
    val focusManager = LocalFocusManager.current

    with(state) {
        Column(modifier = modifier) {
            val tabPagerState = rememberPagerState(
                initialPage = tab.ordinal,
                pageCount = { 2 },
            )

            with(tabPagerState) {
                // Runs on the first composition and again each time currentPage changes, so the
                // opening tab's onTabSelected also fires. With pageCount fixed at 2, the when
                // covers every page.
                LaunchedEffect(currentPage) {
                    when (currentPage) {
                        0 -> musicTab.onTabSelected()
                        1 -> sfxTab.onTabSelected()
                    }
                }

                // The selected tab follows the pager's page rather than state of its own, and the
                // empty divider removes the line under the row.
                TabRow(
                    selectedTabIndex = currentPage,
                    backgroundColor = Color.Transparent,
                    indicator = { tabPositions ->
                        TabRowDefaults.Indicator(
                            Modifier.tabIndicatorOffset(tabPositions[currentPage]),
                            color = EpidemicTheme.colors.textPrimary,
                        )
                    },
                    divider = {},
                ) {
                    // The order of this list must match the pager's page indices, because each
                    // tab's index is the page it scrolls to and the one it shows as selected.
                    listOf(musicTab, sfxTab).forEachIndexed { index, tabData ->
                        LegacyTab(
                            tabIndex = index,
                            state = tabPagerState,
                            text = tabData.text.resolve(),
                            badgeText = tabData.badgeText?.resolve(),
                        )
                    }
                }

                HorizontalPager(state = tabPagerState) {
                    // it is the page index, and any page other than 0 is treated as the sound
                    // effects page.
                    val tabData = if (it == 0) musicTab else sfxTab

                    with(tabData) {
                        Column {
                            // typeaheadHidden is shared by both pages. The suggestions expand as
                            // soon as they are shown but wait 500 ms before they start to
                            // collapse.
                            AnimatedVisibility(
                                visible = !state.typeaheadHidden,
                                enter = expandVertically(
                                    animationSpec = tween(),
                                ),
                                exit = shrinkVertically(
                                    animationSpec = tween(delayMillis = 500),
                                ),
                            ) {
                                LegacyTypeaheadSuggestionsContent(
                                    result = typeaheadResult,
                                    onClickSuggestion = {
                                        // The suggestion is recorded in the history of this
                                        // page's tab, the one the history list shows.
                                        onClickSuggestion(tabData.tab.asSearchHistoryType(), it)
                                    },
                                )
                            }

                            LegacySearchResultPage(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .pointerInteropFilter {
                                        // Clears focus on each touch that reaches the page, then
                                        // returns false so the event is not consumed and the list
                                        // below still scrolls and takes clicks.
                                        focusManager.clearFocus()
                                        false
                                    },
                                state = searchResult,
                                // The Soundmatch button is only offered on the music page.
                                onSoundmatchButtonClick = if (it == 0) onSoundmatchButtonClick else null,
                                onMediaPickerResult = onMediaPickerResult,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun LegacySearchResultPage(
    modifier: Modifier = Modifier,
    state: SearchResultState<out Track>,
    onSoundmatchButtonClick: ((ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) -> Unit)?,
    onMediaPickerResult: (Uri?) -> Unit,
) {
    // The Soundmatch entry is drawn only in the NoQuery state and only when a callback is given.
    // The page modifier, with its size and touch filter, goes to the history list and not to that
    // entry.
    when (state) {
        SearchResultState.Error -> {
            LegacyNoResult(modifier = modifier) {
                Text(
                    text = stringResource(R.string.error_general_dialog_text),
                )
            }
        }

        is SearchResultState.NoQuery -> {
            // Null on the sound effects page, and on the music page whenever the view state has no
            // Soundmatch handler; then neither the entry nor its divider is drawn.
            onSoundmatchButtonClick?.let { onClick ->
                LegacySoundmatchSearchButton(
                    primaryText = stringResource(R.string.screen_browse_soundmatch_button_title),
                    secondaryText = stringResource(R.string.screen_browse_soundmatch_button_subtitle),
                    onClick = onClick,
                    onMediaPickerResult = onMediaPickerResult,
                )
                Divider(
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                )
            }
            // The history list comes after the optional entry and divider, in the same column as
            // the pager page.
            LegacySearchHistoryContent(state.searchHistoryItems, modifier)
        }

        is SearchResultState.NoQuery -> {}

        is SearchResultState.NoResults -> {
            // The message comes from the state, so each page can explain an empty result in its
            // own words.
            LegacyNoResult(modifier = modifier) {
                Text(
                    text = state.message.resolve(),
                )
            }
        }

        is SearchResultState.Results -> LegacySearchResultList(
            modifier = modifier,
            tracks = state.tracks,
        )
    }
}

/**
 * Places the given text 32 dp below the top of the page, centered horizontally within the row.
 */
@Composable
private fun LegacyNoResult(
    modifier: Modifier,
    text: @Composable () -> Unit,
) {
    Row(
        modifier = modifier
            .padding(top = 32.dp)
            .width(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        text()
    }
}

@Composable
private fun LegacySearchHistoryContent(
    items: List<SearchHistoryItem>,
    modifier: Modifier = Modifier,
) {
    // The header is the first lazy item and scrolls away with the list.
    LazyColumn(modifier = modifier) {
        item {
            Header(text = stringResource(R.string.screen_search_result_query_history))
        }
        // Keys come from item.text, and LazyColumn requires unique keys, so each history text must
        // appear only once in the list. Keyed rows keep their identity as items are added or
        // removed.
        items(
            items = items,
            key = { item -> item.text },
        ) { item ->
            LegacySearchHistoryItemContent(listOf(item))(this, 0)
        }
    }
}

/**
 * Section title above a list, in the secondary caption style.
 */
@Composable
private fun Header(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        color = EpidemicTheme.colors.textSecondary,
        style = EpidemicTheme.typography.caption,
    )
}

/**
 * Fills the whole page even if the passed modifier sets no size, then lets trackListView add the
 * track rows inside this lazy list's scope.
 */
@Composable
private fun LegacySearchResultList(
    modifier: Modifier = Modifier,
    tracks: List<TrackView>,
) {
    LazyColumn(modifier = modifier.fillMaxSize()) {
        trackListView(items = tracks)
    }
}

/**
 * Composes every suggestion at once in a plain Column, not a lazy list. A tap passes that
 * suggestion's own string to onClickSuggestion, and each row shows the browse icon followed by one
 * ellipsized line in which the matched part of the search term is recolored.
 */
@Composable
internal fun LegacyTypeaheadSuggestionsContent(
    result: TypeaheadSearchResult,
    onClickSuggestion: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        result.suggestions.forEach {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        onClickSuggestion(it)
                    }
                    .padding(vertical = 14.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_browse),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
                Text(
                    text = legacyCreateSuggestionText(it, result.searchTerm),
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = EpidemicTheme.typography.subtitlePrimary,
                )
            }
        }
    }
}

/**
 * Splits the suggestion around the first case-insensitive match of the search term. The text
 * before and after the match stays in the primary color, and the matched span turns secondary
 * while keeping the suggestion's own casing. With no match, the whole suggestion is drawn in the
 * primary color.
 */
@Composable
private fun legacyCreateSuggestionText(
    suggestion: String,
    searchTerm: String,
): AnnotatedString {
    return buildAnnotatedString {
        val defaultStyle = SpanStyle(color = EpidemicTheme.colors.textPrimary)
        val updatedStyle = SpanStyle(color = EpidemicTheme.colors.textSecondary)

        // Only the first match is found. An empty searchTerm matches at index 0, so the
        // highlighted span is empty and the whole text stays primary.
        val startIndex = suggestion.indexOf(searchTerm, ignoreCase = true)

        if (startIndex == -1) {
            withStyle(defaultStyle) { append(suggestion) }
        } else {
            withStyle(defaultStyle) { append(suggestion.substring(0, startIndex)) }

            // For the suggestion "Rock Anthems" and the term "rock", startIndex is 0 and endIndex
            // is 4. The result is "" in primary, "Rock" in secondary and " Anthems" in primary.
            val endIndex = startIndex + searchTerm.length
            withStyle(updatedStyle) { append(suggestion.substring(startIndex, endIndex)) }

            withStyle(defaultStyle) { append(suggestion.substring(endIndex)) }
        }
    }
}

/**
 * Selection is read from the pager, so swipes and taps stay in step. A tap animates the pager to
 * this tab's page, and that page change triggers the effect that calls onTabSelected.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class)
private fun LegacyTab(
    tabIndex: Int,
    state: PagerState,
    text: String,
    badgeText: String?,
) {
    // animateScrollToPage is a suspend function, so the click launches it in a scope tied to this
    // tab's composition.
    val scope = rememberCoroutineScope()
    val selected = state.currentPage == tabIndex

    Tab(
        selected = selected,
        onClick = { scope.launch { state.animateScrollToPage(tabIndex) } },
        modifier = Modifier.height(56.dp),
        selectedContentColor = EpidemicTheme.colors.textPrimary,
        unselectedContentColor = EpidemicTheme.colors.textSecondary,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                style = EpidemicTheme.typography.subtitlePrimary,
            )

            // This gap is added even when there is no badge.
            Spacer(Modifier.width(8.dp))

            if (badgeText != null) {
                // When selected, the badge is filled with inverse colors and has no border. When
                // unselected, it is transparent with a border and secondary text.
                EpidemicBadge(
                    text = badgeText,
                    color = if (selected) {
                        EpidemicTheme.colors.backgroundInverse
                    } else {
                        Color.Transparent
                    },
                    contentColor = if (selected) {
                        EpidemicTheme.colors.textInverse
                    } else {
                        EpidemicTheme.colors.textSecondary
                    },
                    border = !selected,
                )
            }
        }
    }
}

/**
 * Requests focus on the field once, when it is first shown. The outer padding is balanced against
 * the text button's inner padding so that the Cancel label, rather than the button's bounds, sits
 * 16 dp from the end edge and 16 dp from the field.
 */
@Composable
private fun LegacySearchFieldContent(
    modifier: Modifier = Modifier,
    state: SearchFieldState,
) {
    val focusRequester = remember { FocusRequester() }
    val textButtonContentPadding = ButtonDefaults.TextButtonContentPadding
    val layoutDirection = LocalLayoutDirection.current

    // Subtracting the button's inner end padding lines the label, not the button, up with a 16 dp
    // margin; an inner padding of 8 dp leaves 8 dp here. coerceAtLeast keeps the value from going
    // negative, which padding does not accept, if the inner padding were over 16 dp.
    val endPadding = (16.dp - textButtonContentPadding.calculateEndPadding(layoutDirection))
        .coerceAtLeast(0.dp)
    // Used below as the gap between the field and the button. Together with the button's own start
    // padding, this makes the visible gap 16 dp.
    val startPadding = (16.dp - textButtonContentPadding.calculateStartPadding(layoutDirection))
        .coerceAtLeast(0.dp)

    Row(
        modifier = modifier.padding(start = 16.dp, end = endPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With fill = false, the field may take the leftover width beside the Cancel button but
        // can stay narrower than that share.
        SearchTextField(
            placeholder = state.placeholderText.resolve(),
            value = state.queryText,
            onValueChange = state.onQueryTextChanged,
            modifier = Modifier
                .weight(1f, fill = false)
                .focusRequester(focusRequester),
            trailingIcon = state.onClearTapped?.let { clear ->
                {
                    IconButton(onClick = clear) {
                        Icon(
                            painterResource(id = R.drawable.ic_close_x),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                        )
                    }
                }
            },
        )

        Spacer(Modifier.width(startPadding))

        TextButton(
            onClick = state.onClickCancel,
            contentPadding = textButtonContentPadding,
        ) {
            Text(text = stringResource(id = R.string.button_title_cancel))
        }
    }

    // Keyed on Unit, so focus is requested only when this field first enters composition, not on
    // each recomposition; there is nothing to undo on dispose.
    DisposableEffect(Unit) {
        focusRequester.requestFocus()
        onDispose {}
    }
}

/**
 * The picker launcher must be registered during composition, so it is created here and handed to
 * onClick on a tap rather than built in the click handler. Whatever onClick launches reports back
 * through onMediaPickerResult, which receives null when no media is picked.
 */
@Composable
private fun LegacySoundmatchSearchButton(
    primaryText: String,
    secondaryText: String,
    onClick: (ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) -> Unit,
    onMediaPickerResult: (Uri?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val mediaPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = onMediaPickerResult,
    )

    val focusManager = LocalFocusManager.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // Focus leaves the search field before the callback runs.
                focusManager.clearFocus()
                onClick(mediaPickerLauncher)
            }
            .padding(horizontal = 8.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_soundmatch_search),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp, end = 16.dp),
            tint = EpidemicTheme.colors.iconPrimary,
        )
        // The weight gives the texts the space between the two icons, so long titles are
        // ellipsized instead of pushing the chevron out of the row.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = primaryText,
                    color = EpidemicTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = EpidemicTheme.typography.bodyPrimary,
                )
                Spacer(Modifier.width(8.dp))
                NewLabel()
            }
            Spacer(Modifier.height(8.dp))
            Text(
                text = secondaryText,
                color = EpidemicTheme.colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = EpidemicTheme.typography.helperSecondary,
            )
        }
        Spacer(Modifier.width(4.dp))
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_right),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = EpidemicTheme.colors.iconSecondary,
        )
        Spacer(Modifier.width(8.dp))
    }
}

/**
 * Shows a query with music typeahead suggestions and a no-results music page.
 * onSoundmatchButtonClick is null, so no Soundmatch entry appears even on the music page.
 */
@Composable
@Preview
fun LegacySearchScreenPreviewWithQuery() {
    PreviewBase {
        // In this preview, the first music suggestion equals the search term, so it is drawn fully
        // in the secondary color.
        LegacySearchContent(
            state = SearchViewStateLegacy(
                searchFieldState = SearchFieldState(
                    placeholderText = TextRef.stringRes(R.string.screen_browse_search_placeholder),
                    queryText = "my query",
                    onQueryTextChanged = {},
                    onClearTapped = {},
                    onFocusChanged = {},
                    onClickCancel = {},
                ),
                typeaheadHidden = false,
                onSoundmatchButtonClick = null,
                onMediaPickerResult = {},
                musicTab = TabData(
                    tab = Tab.MUSIC,
                    text = TextRef.string("Music"),
                    badgeText = TextRef.string("10.371"),
                    typeaheadResult = TypeaheadSearchResult(
                        searchTerm = "my query",
                        suggestions = listOf(
                            "my query",
                            "my query suggestion 1",
                            "my query suggestion 2",
                        ),
                    ),
                    searchResult = SearchResultState.NoResults(
                        message = TextRef.string("my query"),
                    ),
                    onTabSelected = {},
                ),
                sfxTab = TabData(
                    tab = Tab.SFX,
                    text = TextRef.string("Sound effects"),
                    badgeText = TextRef.string("1.073"),
                    typeaheadResult = TypeaheadSearchResult.EMPTY,
                    searchResult = SearchResultState.NoQuery(
                        searchHistoryItems = emptyList(),
                    ),
                    onTabSelected = {},
                ),
            ),
            tab = Tab.MUSIC,
            onClickSuggestion = { type, query -> },
        )
    }
}

/**
 * Shows the empty-query state opened on the sound effects page, with no history on either page.
 * Unlike the other screen preview, it is not wrapped in PreviewBase.
 */
@Composable
@Preview
fun LegacySearchScreenPreviewNoQuery() {
    LegacySearchContent(
        state = SearchViewStateLegacy(
            searchFieldState = SearchFieldState(
                placeholderText = TextRef.stringRes(R.string.screen_browse_search_placeholder),
                queryText = "",
                onQueryTextChanged = {},
                onClearTapped = {},
                onFocusChanged = {},
                onClickCancel = {},
            ),
            typeaheadHidden = false,
            onSoundmatchButtonClick = null,
            onMediaPickerResult = {},
            musicTab = TabData(
                tab = Tab.MUSIC,
                text = TextRef.string("Music"),
                badgeText = TextRef.string("19"),
                typeaheadResult = TypeaheadSearchResult.EMPTY,
                searchResult = SearchResultState.NoQuery(
                    searchHistoryItems = emptyList(),
                ),
                onTabSelected = {},
            ),
            sfxTab = TabData(
                tab = Tab.SFX,
                text = TextRef.string("Sound effects"),
                badgeText = TextRef.string("0"),
                typeaheadResult = TypeaheadSearchResult.EMPTY,
                searchResult = SearchResultState.NoQuery(
                    searchHistoryItems = emptyList(),
                ),
                onTabSelected = {},
            ),
        ),
        tab = Tab.SFX,
        onClickSuggestion = { type, query -> },
    )
}

/**
 * Renders the Soundmatch entry on its own, with callbacks that do nothing.
 */
@Composable
@Preview
private fun SoundmatchSearchButtonPreview() {
    LegacySoundmatchSearchButton(
        primaryText = "Search with video",
        secondaryText = "Use any video to get recommendations",
        onClick = {},
        onMediaPickerResult = {},
    )
}
