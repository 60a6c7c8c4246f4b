package com.alnevel.player.feature.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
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
 * Each lambda is a val of a singleton object, so it is created once and every caller shares the
 * same instance instead of allocating a new one on each composition.
 */
object ComposableSingletonsSearchScreenLegacyKt {
    /**
     * The integer key identifies this lambda's group in the composition and must stay unique
     * within the object. Changing it makes Compose treat the content as a new group. The cast only
     * narrows the returned instance to the function type callers expect.
     */
    internal val lambda_1: @Composable (() -> Unit) =
        composableLambdaInstance(1857320639, false, SearchScreenLegacyLambda1) as @Composable (() -> Unit)

    internal val lambda_2: @Composable (() -> Unit) =
        composableLambdaInstance(-790785507, false, SearchScreenLegacyLambda2) as @Composable (() -> Unit)

    /**
     * The LazyItemScope receiver means this content can only be invoked as a lazy list item.
     */
    internal val lambda_3: @Composable (LazyItemScope.() -> Unit) =
        composableLambdaInstance(975843759, false, SearchScreenLegacyLambda3) as @Composable (LazyItemScope.() -> Unit)

    internal val lambda_4: @Composable (() -> Unit) =
        composableLambdaInstance(-2046425418, false, SearchScreenLegacyLambda4) as @Composable (() -> Unit)

    /**
     * A null content description leaves the close icon without any text for accessibility
     * services.
     */
    internal val lambda_5: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
        )
    }

    /**
     * The RowScope receiver ties this label to a Row-based content slot.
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
                    placeholder = TextRef.stringRes(R.string.screen_browse_search_placeholder),
                    query = "roc",
                    onQueryChange = {},
                    onClearQuery = {},
                    onSearchFieldFocusChange = ::NOOP,
                    onTouched = ::NOOP,
                ),
                showPopularTabs = false,
                onDownloadChange = ::NOOP,
                onPlayPause = ::NOOP,
                musicTab = TabData(
                    tab = Tab.MUSIC,
                    name = TextRef.string("Music"),
                    totalResults = TextRef.string("8"),
                    topHit = TypeaheadSearchResult(
                        searchQuery = "Tes",
                        tracks = listOf(
                            "Test1",
                            "Test2",
                            "Test3",
                        ),
                    ),
                    searchResultState = SearchResultState.Results(entries = Previews.trackViewListPreview),
                    onClick = {},
                ),
                sfxTab = TabData(
                    tab = Tab.SFX,
                    name = TextRef.string("Sound effects"),
                    totalResults = TextRef.string("150"),
                    topHit = TypeaheadSearchResult(
                        searchQuery = "Tes",
                        tracks = listOf(
                            "Test1",
                            "Test2",
                            "Test3",
                        ),
                    ),
                    searchResultState = SearchResultState.Results(entries = Previews.sfxListPreview),
                    onClick = {},
                ),
            ),
            selectedTab = Tab.MUSIC,
            onSelectTab = ::NOOP,
        )
    }
}
