/*
 * Builds the four "view all" browse lists: genres, moods, sound effect categories and themes. Each
 * routed screen gets its view model from Hilt, collects a state flow and hands a nullable Result
 * to one shared generic scaffold. That scaffold draws a lazy column with a header, then an error
 * row, one row per item or a loading row, then a bottom spacer. The subtitle counts the loaded
 * items and falls back to 0 when the result is null. Previews feed fixed Success lists to the
 * content functions and bypass the view models.
 */
package com.alnevel.player.feature.browse

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import com.alnevel.player.model.Genre
import com.alnevel.player.model.Mood
import com.alnevel.player.model.SfxCategory
import com.alnevel.player.ui.widget.ErrorItem
import com.alnevel.player.ui.widget.LoadingItem
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.model.GatewayError
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.PageHeader
import com.alnevel.player.ui.widget.PageHeaderType
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.pluralResource

/**
 * Routed entry point: hiltViewModel() supplies the view model by default, and the separate content
 * function lets previews render the list without one.
 */
@LoggedInNavGraph
@Composable
fun AllGenresScreen(
    model: GenresViewModel = hiltViewModel()
) {
    // The delegated state is re-read on every emission of the flow, so each new value recomposes
    // the list.
    val state by model.state.collectAsState()
    AllGenresScreenContent(state.genres)
}

/**
 * A null result means nothing has loaded yet; the scaffold shows a loading row for it.
 */
@Composable
internal fun AllGenresScreenContent(
    result: Result<List<BrowseGenre>, GatewayError>?
) {
    // The subtitle count comes from the success list, for example a Success of 2 genres gives 2,
    // while a null result gives 0.
    BrowseItemListScaffold(
        result = result,
        title = stringResource(R.string.screen_all_genres_title),
        subtitle = pluralResource(R.plurals.general_amount_genres, result?.success?.size ?: 0)
    ) {
        // Called once per loaded item, inside the lazy list's items block.
        GenreItem(item = it)
    }
}

/**
 * Same pattern as the genres screen, reading the moods field of the view model's state.
 */
@LoggedInNavGraph
@Composable
fun AllMoodsScreen(
    model: MoodsViewModel = hiltViewModel()
) {
    val state by model.state.collectAsState()
    AllMoodsScreenContent(state.moods)
}

@Composable
internal fun AllMoodsScreenContent(
    result: Result<List<BrowseMood>, GatewayError>?
) {
    BrowseItemListScaffold(
        result = result,
        title = stringResource(R.string.screen_all_moods_title),
        subtitle = pluralResource(R.plurals.general_amount_moods, result?.success?.size ?: 0)
    ) {
        MoodItem(item = it)
    }
}

/**
 * Same pattern again, with the state's sfxCategories result.
 */
@LoggedInNavGraph
@Composable
fun AllSoundEffectsScreen(
    model: SoundEffectCategoriesViewModel = hiltViewModel()
) {
    val state by model.state.collectAsState()
    AllSFXScreenContent(state.sfxCategories)
}

@Composable
internal fun AllSFXScreenContent(
    result: Result<List<BrowseSFX>, GatewayError>?
) {
    BrowseItemListScaffold(
        result = result,
        title = stringResource(R.string.screen_all_sfx_title),
        subtitle = pluralResource(R.plurals.general_amount_sfx_categories, result?.success?.size ?: 0)
    ) {
        SoundEffectItem(item = it)
    }
}

/**
 * Unlike the other three screens, this one reads a themes flow that yields the Result directly and
 * has no separate content function.
 */
@LoggedInNavGraph
@Composable
fun AllThemesScreen(
    themeViewModel: ThemesViewModel = hiltViewModel()
) {
    val result by themeViewModel.themes.collectAsState()
    BrowseItemListScaffold(
        result = result,
        title = stringResource(R.string.screen_all_themes_title),
        subtitle = pluralResource(R.plurals.general_amount_themes, result?.success?.size ?: 0),
    ) {
        ThemeItem(theme = it)
    }
}

/**
 * T is bound to BrowseItem so that every item exposes lazyListKey for the list keys.
 */
@Composable
private fun <T: BrowseItem> BrowseItemListScaffold(
    result: Result<List<T>, GatewayError>?,
    title: String,
    subtitle: String,
    content: @Composable (T) -> Unit
) {
    // The app bar's padding goes to LazyColumn as contentPadding, so the rows start below the bar
    // but can still scroll under it.
    AppBarScaffold { contentPadding ->
        LazyColumn(
            contentPadding = contentPadding
        ) {
            // The header is itself a list item, so it scrolls away with the rows instead of
            // staying fixed.
            item {
                PageHeader(title, PageHeaderType.SECONDARY, Modifier)
            }
            // Exactly one branch adds rows: an error row, the item rows or a loading row; the
            // header and spacer are always present.
            when (result) {
                is Failure -> {
                    item {
                        ErrorItem()
                    }
                }
                is Success -> {
                    // Keys keep each row's state with its item when the list changes; LazyColumn
                    // requires them to be unique within the list.
                    items(result.success, key = { it.lazyListKey }) { item ->
                        content(item)
                    }
                }
                // A null result marks the load as still pending.
                null -> {
                    item {
                        LoadingItem()
                    }
                }
            }
            // Adds 24dp of space below the last row.
            item {
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

// Each row's tap runs the item's onTap, which its view model set to open the item's page.
@Composable
private fun GenreItem(item: BrowseGenre) =
    TextAndImageRow(Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp), item, item.coverArtUrls)

/**
 * Uses the same row and padding as genres: a 16dp start inset and 8dp above and below.
 */
@Composable
private fun MoodItem(item: BrowseMood) =
    TextAndImageRow(Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp), item, item.coverArtUrls)

@Composable
private fun SoundEffectItem(item: BrowseSFX) =
    TextAndImageRow(Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp), item, item.coverArtUrls)

/**
 * Themes use their own row with vertical padding only, with no start inset.
 */
@Composable
private fun ThemeItem(theme: BrowseTheme) = ThemeRow(Modifier.padding(vertical = 8.dp), theme)

/**
 * Rendered in both light and dark themes, with two fixed items that have no cover art and a no-op
 * tap.
 */
@PreviewLightDark
@Composable
private fun PreviewGenres() {
    PreviewBase {
        AllGenresScreenContent(
            result = Success(
                listOf(
                    BrowseGenre(
                        name = "Romantic",
                        coverArtUrls = null,
                        onTap = {},
                        slug = Genre.Slug("")
                    ),
                    BrowseGenre(
                        name = "Legendary",
                        coverArtUrls = null,
                        onTap = {},
                        slug = Genre.Slug("")
                    ),
                )
            )
        )
    }
}

/**
 * Mood preview built the same way as the genre one.
 */
@PreviewLightDark
@Composable
private fun PreviewMoods() {
    PreviewBase {
        AllMoodsScreenContent(
            result = Success(
                listOf(
                    BrowseMood(
                        name = "Romantic",
                        coverArtUrls = null,
                        onTap = {},
                        slug = Mood.Slug("")
                    ),
                    BrowseMood(
                        name = "Legendary",
                        coverArtUrls = null,
                        onTap = {},
                        slug = Mood.Slug("")
                    ),
                )
            )
        )
    }
}

/**
 * Sound effect category preview, using the same two sample names.
 */
@PreviewLightDark
@Composable
private fun PreviewSFX() {
    PreviewBase {
        AllSFXScreenContent(
            result = Success(
                listOf(
                    BrowseSFX(
                        name = "Romantic",
                        coverArtUrls = null,
                        onTap = {},
                        slug = SfxCategory.Slug("")
                    ),
                    BrowseSFX(
                        name = "Legendary",
                        coverArtUrls = null,
                        onTap = {},
                        slug = SfxCategory.Slug("")
                    ),
                )
            )
        )
    }
}
