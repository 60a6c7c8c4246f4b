package com.alnevel.player.feature.browse

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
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

@LoggedInNavGraph
@Composable
fun AllGenresScreen(
    model: GenresViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen on every new state. Only the genres field is passed on.
    val state by model.state.collectAsState()
    AllGenresScreenContent(state.genres)
}

/**
 * This is kept apart from the view model so previews can pass a fixed result.
 */
@Composable
private fun AllGenresScreenContent(
    result: Result<List<BrowseGenre>, GatewayError>?
) {
    BrowseItemListScaffold(
        result = result,
        title = stringResource(R.string.screen_all_genres_title),
        subtitle = pluralResource(R.plurals.general_amount_genres, result?.success?.size ?: 0)
    ) {
        GenreItem(
            name = it.name,
            imageUrl = it.imageUrl,
            onClick = {
                // TODO -> Connect to open the selected genre detail screen.
            }
        )
    }
}

@LoggedInNavGraph
@Composable
fun AllMoodsScreen(
    model: MoodsViewModel = hiltViewModel()
) {
    val state by model.state.collectAsState()
    AllMoodsScreenContent(state.moods)
}

@Composable
private fun AllMoodsScreenContent(
    result: Result<List<BrowseMood>, GatewayError>?
) {
    BrowseItemListScaffold(
        result = result,
        title = stringResource(R.string.screen_all_moods_title),
        subtitle = pluralResource(R.plurals.general_amount_moods, result?.success?.size ?: 0)
    ) {
        MoodItem(
            name = it.name,
            imageUrl = it.imageUrl,
            onClick = {
                // TODO -> Connect to open the selected mood detail screen
            }
        )
    }
}

@LoggedInNavGraph
@Composable
fun AllSoundEffectsScreen(
    model: SoundEffectCategoriesViewModel = hiltViewModel()
) {
    val state by model.state.collectAsState()
    AllSFXScreenContent(state.sfxCategories)
}

@Composable
private fun AllSFXScreenContent(
    result: Result<List<BrowseSFX>, GatewayError>?
) {
    BrowseItemListScaffold(
        result = result,
        title = stringResource(R.string.screen_all_sfx_title),
        subtitle = pluralResource(R.plurals.general_amount_sfx_categories, result?.success?.size ?: 0)
    ) {
        SoundEffectItem(
            name = it.name,
            imageUrl = it.imageUrl,
            onClick = {
                // TODO -> Connect to open the selected SFX Category detail screen
            }
        )
    }
}

@LoggedInNavGraph
@Composable
fun AllThemesScreen(
    themeViewModel: ThemesViewModel = hiltViewModel()
) {
    // Themes are collected as a bare Result flow rather than through a state object like the other
    // screens, so the scaffold is called here directly.
    val result by themeViewModel.themes.collectAsState()
    BrowseItemListScaffold(
        result = result,
        title = stringResource(R.string.screen_all_themes_title),
        subtitle = pluralResource(R.plurals.general_amount_themes, result?.success?.size ?: 0),
    ) {
        ThemeItem(
            theme = it,
            // TODO -> Connect to open the selected theme detail screen.
            onClick = {}
        )
    }
}

/**
 * Shared list body for the four "view all" screens. A null result means loading, Failure means
 * error, Success lists the items. T is bound to BrowseItem so every row can supply lazyListKey.
 */
@Composable
private fun <T: BrowseItem> BrowseItemListScaffold(
    result: Result<List<T>, GatewayError>?,
    title: String,
    subtitle: String,
    content: @Composable (T) -> Unit
) {
    AppBarScaffold { contentPadding ->
        LazyColumn(
            contentPadding = contentPadding
        ) {
            // The header is emitted in every state, so the title stays visible while loading or
            // after a failure.
            item {
                PageHeader(title, PageHeaderType.SECONDARY, Modifier)
            }
            // The null branch is the loading state, because the view models hold null until a
            // result arrives.
            when (result) {
                is Failure -> {
                    item {
                        // TODO -> Implement the error state.
                    }
                }
                is Success -> {
                    // Keys come from lazyListKey and must be unique within one list, because
                    // LazyColumn throws on duplicate keys. Stable keys also keep each row's state
                    // when the list changes.
                    items(result.success, key = { it.lazyListKey }) { item ->
                        content(item)
                    }
                }
                null -> {
                    item {
                        // TODO -> Implement the loading indicator.
                    }
                }
            }
            // The trailing 24dp spacer is always the last item, after whichever branch ran.
            item {
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun PreviewGenres() {
    PreviewBase {
        // Both entries have distinct names, so their list keys stay distinct even though the slugs
        // are equal.
        AllGenresScreenContent(
            result = Success(
                listOf(
                    BrowseGenre(
                        name = "Romantic",
                        imageUrl = "https://cdn.media.example/assets/genres/vinyl_05.jpg?quality=highest&width=64&height=64",
                        slug = ""
                    ),
                    BrowseGenre(
                        name = "Legendary",
                        imageUrl = "https://cdn.media.example/assets/genres/arena_rock_3.jpg?quality=highest&width=64&height=64",
                        slug = ""
                    ),
                )
            )
        )
    }
}

@PreviewLightDark
@Composable
private fun PreviewMoods() {
    PreviewBase {
        AllMoodsScreenContent(
            result = Success(
                listOf(
                    BrowseMood(
                        name = "Romantic",
                        imageUrl = "https://cdn.media.example/assets/moods/romantic_1.jpg?quality=highest&width=64&height=64",
                        slug = ""
                    ),
                    BrowseMood(
                        name = "Legendary",
                        imageUrl = "https://cdn.media.example/assets/moods/legendary_1.jpg?quality=highest&width=64&height=64",
                        slug = ""
                    ),
                )
            )
        )
    }
}

@PreviewLightDark
@Composable
private fun PreviewSFX() {
    PreviewBase {
        AllSFXScreenContent(
            result = Success(
                listOf(
                    BrowseSFX(
                        name = "Romantic",
                        imageUrl = "https://cdn.media.example/assets/sfx/romantic_1.jpg?quality=highest&width=64&height=64",
                        theme = "",
                        slug = ""
                    ),
                    BrowseSFX(
                        name = "Legendary",
                        imageUrl = "https://cdn.media.example/assets/sfx/legendary_1.jpg?quality=highest&width=64&height=64",
                        theme = "",
                        slug = ""
                    ),
                )
            )
        )
    }
}
