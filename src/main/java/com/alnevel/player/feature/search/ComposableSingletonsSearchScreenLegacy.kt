/*
 * Keeps composable lambdas as fields of one object, so the same instance is reused wherever a slot
 * needs it instead of a new lambda being built on each call. Several of these lambdas draw
 * nothing. Others draw a close icon or a themed cancel label. The last one fills a legacy search
 * screen with sample state: a search field holding a query, and music and sound-effect tabs, each
 * with typeahead suggestions and track results. Every callback in that sample is empty or a no-op,
 * so interacting with it changes no state.
 */
package com.alnevel.player.feature.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.alnevel.player.R
import com.alnevel.player.model.TypeaheadSearchResult
import com.alnevel.player.ui.Previews
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.theme.EpidemicTheme
import com.ioki.textref.TextRef
import kotlin.collections.listOf

/**
 * No field reads another, so the fields can be used in any order.
 */
object ComposableSingletonsSearchScreenLegacyKt {
    /**
     * Ordinary composable lambdas: each is created once and shared by every caller.
     */
    internal val lambda_1: @Composable (() -> Unit) = {}

    /**
     * An empty body: a slot given this lambda takes part in composition but emits no UI.
     */
    internal val lambda_2: @Composable (() -> Unit) = {}

    /**
     * The LazyItemScope receiver means this can only be passed where a lazy-list item body is
     * expected. Like the others here, it emits nothing.
     */
    internal val lambda_3: @Composable (LazyItemScope.() -> Unit) = {}

    internal val lambda_4: @Composable (() -> Unit) = {}

    /**
     * The contentDescription is null, so the icon carries no label of its own for accessibility
     * services.
     */
    internal val lambda_5: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
        )
    }

    /**
     * With a RowScope receiver, this fits row-style content slots. Its color and text style are
     * read from EpidemicTheme at composition time, so the label follows the active theme.
     */
    internal val lambda_6: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.screen_browse_search_cancel_button),
            color = EpidemicTheme.colors.textPrimary,
            style = EpidemicTheme.typography.helperSecondary,
        )
    }

    // Search content filled with sample music and sound effect results.
    internal val lambda_7: @Composable (() -> Unit) = {
        LegacySearchContent(
            state = SearchViewStateLegacy(
                searchFieldState = SearchFieldState(
                    placeholderText = TextRef.stringRes(R.string.screen_browse_search_placeholder),
                    queryText = "roc",
                    onQueryTextChanged = {},
                    onClearTapped = {},
                    onFocusChanged = ::NOOP,
                    onClickCancel = ::NOOP,
                ),
                typeaheadHidden = false,
                onSoundmatchButtonClick = null,
                onMediaPickerResult = ::NOOP,
                musicTab = TabData(
                    tab = Tab.MUSIC,
                    text = TextRef.string("Music"),
                    badgeText = TextRef.string("8"),
                    typeaheadResult = TypeaheadSearchResult(
                        searchTerm = "Tes",
                        suggestions = listOf(
                            "Test1",
                            "Test2",
                            "Test3",
                        ),
                    ),
                    searchResult = SearchResultState.Results(tracks = Previews.trackViewListPreview),
                    onTabSelected = {},
                ),
                sfxTab = TabData(
                    tab = Tab.SFX,
                    text = TextRef.string("Sound effects"),
                    badgeText = TextRef.string("150"),
                    typeaheadResult = TypeaheadSearchResult(
                        searchTerm = "Tes",
                        suggestions = listOf(
                            "Test1",
                            "Test2",
                            "Test3",
                        ),
                    ),
                    searchResult = SearchResultState.Results(tracks = Previews.sfxListPreview),
                    onTabSelected = {},
                ),
            ),
            tab = Tab.MUSIC,
            onClickSuggestion = ::NOOP,
        )
    }
}
