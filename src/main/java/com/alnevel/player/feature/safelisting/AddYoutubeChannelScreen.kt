/*
 * Shows a screen where the user searches channels by name and safelists one. The entry composable
 * reads a view model's state stream and a navigate-back event stream, and hands each state
 * snapshot to a stateless Content. Content always draws the header and search bar, then branches
 * on the ViewState subtype: a Safelist button, a no-results message, a result list, or nothing for
 * a validation error. User actions go back to the model only through callbacks carried inside the
 * state: query changes, clear, safelist and item clicks. The previews render Content directly with
 * hand-built states.
 */
package com.alnevel.player.feature.safelisting

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ListItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.LocalNavHostController
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.resolve
import androidx.compose.ui.text.input.TextFieldValue
import com.alnevel.player.model.ImageUrl
import com.ioki.textref.TextRef
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.ButtonState
import com.alnevel.player.ui.widget.EpidemicButton
import com.alnevel.player.ui.widget.EpidemicOutlinedTextField
import com.alnevel.player.ui.widget.PageHeader
import com.alnevel.player.ui.widget.PageHeaderType

/**
 * Entry point that connects the view model to the stateless UI; hiltViewModel supplies a model
 * scoped to the current navigation destination.
 */
@Composable
@LoggedInNavGraph
fun AddYoutubeChannelScreen(
    model: AddYoutubeChannelViewModel = hiltViewModel()
) {
    val navController = LocalNavHostController.current
    // Keyed on Unit, so the collection starts once and is not restarted by recomposition; each
    // emitted event pops exactly one destination.
    LaunchedEffect(Unit) { model.navigateBackEvents.collect { navController.popBackStack() } }
    // collectAsState subscribes to the state stream and recomposes on every new value; reading
    // value passes Content a plain snapshot with no model reference.
    Content(model.viewState.collectAsState().value)
}

/**
 * Header and search bar sit at the same place in composition for every state, so the search bar's
 * remembered FocusRequester and its focus survive switches between states.
 */
@Composable
private fun Content(viewState: ViewState) {
    AppBarScaffold { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxWidth()
        ) {
            PageHeader(stringResource(R.string.screen_add_channel_youtube_header), PageHeaderType.TERTIARY)
            SearchBar(viewState.searchBar)
            when (viewState) {
                is ViewState.NotSearching -> NotSearching(viewState)
                is ViewState.NoChannelsFound -> NoChannelsFound(viewState)
                is ViewState.ChannelsFound -> ChannelsFound(viewState)
                is ViewState.ValidationError -> Unit
            }
        }
    }
}

@Composable
private fun SearchBar(searchBar: SearchBar) {
    // Remembered so every focus request targets the same field across recompositions.
    val focusRequester = remember { FocusRequester() }

    // The key is constant, so focus is requested once when the field first enters composition;
    // effects run after composition, when the focusRequester modifier is already attached.
    LaunchedEffect(null) { focusRequester.requestFocus() }

    // Error styling and helper text both follow errorText: null gives normal styling and an empty
    // helper line, a message turns on the error state and prints it in the negative text color. No
    // keyboard actions are passed, so the query reaches the model only through onValueChange.
    EpidemicOutlinedTextField(
        value = searchBar.query,
        onValueChange = searchBar.onTextChange,
        modifier = Modifier
            .focusRequester(focusRequester)
            .padding(horizontal = 16.dp),
        isError = searchBar.errorText != null,
        // Clearing the query keeps the keyboard focused on the field
        trailingIcon = searchBar.clearOnClick?.let { onClick ->
            @Composable {
                // When clearOnClick is null, the let yields null and the trailing slot is left
                // empty, as in the initial preview with an empty query.
                ClearSearchIcon(
                    onClick = {
                        onClick()
                        focusRequester.requestFocus()
                    }
                )
            }
        },
        leadingIcon = { LeadingSearchIcon(searchBar) },
        label = { Text("Search for channel name…", maxLines = 1) },
        helperText = {
            Text(
                text = searchBar.errorText ?: "",
                color = EpidemicTheme.colors.textNegative,
                style = EpidemicTheme.typography.helperPrimary,
            )
        },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            imeAction = ImeAction.Search
        ),
        singleLine = true
    )
}

@Composable
private fun LeadingSearchIcon(searchBar: SearchBar) {
    // A non-null imageUrl swaps the platform logo for that circular image; both are 24dp, so the
    // field layout does not shift.
    if (searchBar.imageUrl != null) {
        EpidemicAsyncImage(
            image = searchBar.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
        )
    } else {
        Icon(
            painter = painterResource(R.drawable.ic_platform_youtube),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}

@Composable
private fun ClearSearchIcon(onClick: () -> Unit) {
    // IconButton provides the touch target; the icon carries no content description.
    IconButton(onClick = onClick) {
        Icon(
            painter = painterResource(R.drawable.ic_close_circle_fill_24),
            contentDescription = null,
        )
    }
}

@Composable
private fun NotSearching(viewState: ViewState.NotSearching) {
    Column {
        // 12dp gap between the search field and the button.
        Spacer(Modifier.height(12.dp))
        // Whether the button is enabled and what it does both come from the state; the model
        // decides when safelisting is allowed.
        EpidemicButton(
            onClick = viewState.safelistOnClick,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            state = viewState.safelistButtonState
        ) {
            Text("Safelist")
        }
    }
}

/**
 * Shown when a search returned nothing; searchText fills the message, so searching "abc" produces
 * a message built around "abc".
 */
@Composable
private fun NoChannelsFound(viewState: ViewState.NoChannelsFound) {
    Column {
        // The 100dp spacer pushes the message down from the field.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
        )
        Text(
            text = stringResource(
                id = R.string.screen_add_channel_youtube_no_channel_found,
                viewState.searchText
            ),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = EpidemicTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = EpidemicTheme.typography.subtitlePrimary,
        )
    }
}

/**
 * pointerInteropFilter is an experimental API, which is why the opt-in is needed.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ChannelsFound(viewState: ViewState.ChannelsFound) {
    val focusManager = LocalFocusManager.current
    Column {
        Spacer(Modifier.height(4.dp))
        LazyColumn(
            // Touching the list hides the keyboard without consuming the event
            modifier = Modifier.pointerInteropFilter {
                // The filter sees every raw pointer event over the list, so any touch, including
                // the start of a scroll, drops focus from the search field.
                focusManager.clearFocus()
                // Returning false leaves the event unconsumed, so the list still scrolls and rows
                // still receive their clicks.
                return@pointerInteropFilter false
            }
        ) {
            // Keys must be unique within the list, so each channel is keyed by its own key field.
            // Lazy lists reject duplicate keys at runtime. Items keep their state across reorders
            // only while their key stays the same.
            items(viewState.channels, key = { it.key }) { channel ->
                ChannelListItem(channel)
            }
        }
    }
}

/**
 * One result row: a 48dp circular avatar, a title cut to one line with an ellipsis, and a subtitle
 * text reference resolved to a string during composition. The whole row is clickable through the
 * item's own onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ChannelListItem(item: ViewState.ChannelsFound.ChannelItem) {
    ListItem(
        icon = {
            EpidemicAsyncImage(
                image = item.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape),
            )
        },
        text = {
            Text(
                text = item.title,
                color = EpidemicTheme.colors.textPrimary,
                style = EpidemicTheme.typography.subtitleSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
        secondaryText = {
            Text(
                text = resolve(item.subtitle),
                color = EpidemicTheme.colors.textSecondary,
                style = EpidemicTheme.typography.helperPrimary,
            )
        },
        modifier = Modifier.clickable(onClick = item.onClick),
    )
}

/**
 * Previews build states by hand and skip the view model and navigation; all callbacks are no-ops.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun PreviewInitial() {
    PreviewBase {
        Content(
            ViewState.NotSearching(
                searchBar = SearchBar(
                    query = TextFieldValue(""),
                    clearOnClick = null,
                    imageUrl = null,
                    errorText = null,
                    onTextChange = {}
                ),
                safelistButtonState = ButtonState.DISABLED,
                safelistOnClick = {},
            )
        )
    }
}

/**
 * Same state as the initial preview, except for a non-empty query and a clearOnClick, which makes
 * the clear icon appear.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun PreviewSearching() {
    PreviewBase {
        Content(
            ViewState.NotSearching(
                searchBar = SearchBar(
                    query = TextFieldValue("abc"),
                    clearOnClick = {},
                    imageUrl = null,
                    errorText = null,
                    onTextChange = {}
                ),
                safelistButtonState = ButtonState.DISABLED,
                safelistOnClick = {},
            )
        )
    }
}

/**
 * searchText is passed separately from the query and is what the message shows.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun PreviewNoChannelsFound() {
    PreviewBase {
        Content(
            ViewState.NoChannelsFound(
                searchBar = SearchBar(
                    query = TextFieldValue("abc"),
                    clearOnClick = {},
                    imageUrl = null,
                    errorText = null,
                    onTextChange = {}
                ),
                searchText = "abc"
            )
        )
    }
}

/**
 * Shows a populated result list with image, title and a preformatted subtitle.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun PreviewSelectedChannel() {
    PreviewBase {
        val previewItem = ViewState.ChannelsFound.ChannelItem(
            key = "2CELLOS",
            title = "2CELLOS",
            subtitle = TextRef.string("12,221,053 subscribers · 620 videos"),
            imageUrl = ImageUrl("https://via.placeholder.com/150"),
            onClick = {}
        )
        Content(
            ViewState.ChannelsFound(
                searchBar = SearchBar(
                    query = TextFieldValue("abc"),
                    clearOnClick = {},
                    imageUrl = null,
                    errorText = null,
                    onTextChange = {}
                ),
                channels = listOf(
                    previewItem,
                    previewItem,
                )
            )
        )
    }
}

/**
 * errorText is set here, so the field shows its error state and helper message, and nothing is
 * drawn below it.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun PreviewValidationError() {
    PreviewBase {
        Content(
            ViewState.ValidationError(
                searchBar = SearchBar(
                    query = TextFieldValue("https://youtube.com/channel/blala"),
                    clearOnClick = {},
                    imageUrl = null,
                    errorText = "error",
                    onTextChange = {}
                )
            )
        )
    }
}
