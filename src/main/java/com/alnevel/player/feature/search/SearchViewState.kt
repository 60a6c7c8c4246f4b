/*
 * Holds the search screen's state as immutable data: a search field plus exactly one main-content
 * variant. Event handlers travel inside the state, so the UI calls back through these lambdas
 * rather than holding logic itself.
 */
package com.alnevel.player.feature.search

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.ui.focus.FocusState
import com.alnevel.player.model.TypeaheadSearchResult
import com.alnevel.player.ui.widget.ChipItem
import com.alnevel.player.ui.widget.TrackView
import com.ioki.textref.TextRef

data class SearchViewState(
    val searchFieldState: SearchFieldState,
    val searchMainContent: SearchMainContent,
) {
    data class SearchFieldState(
        val placeholderText: TextRef,
        val queryText: String,
        val onQueryTextChanged: (String) -> Unit,
        val onClearTapped: (() -> Unit)?,
        val onFocusChanged: (FocusState) -> Unit,
        val onClickCancel: () -> Unit,
    )

    /**
     * Sealed, so a when over it must cover all five variants below.
     */
    sealed interface SearchMainContent {
        object Error : SearchMainContent

        data class NoResults(
            val message: TextRef,
        ) : SearchMainContent

        data class ResultState<Track>(
            val tracks: List<TrackView>
        ) : SearchMainContent

        data class TypeahedState(
            val typeaheadHidden: Boolean,
            val typeaheadResult: TypeaheadSearchResult,
        ) : SearchMainContent

        data class SuggestionsState(
            val musicSuggestions: SearchSuggestions,
            val sfxSuggestions: SearchSuggestions,
            val onSoundmatchButtonClick: ((ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) -> Unit)?,
            val onMediaPickerResult: (Uri?) -> Unit,
            val onTabSwitch: (Tab) -> Unit,
        ) : SearchMainContent
    }

    data class SearchSuggestions(
        val recent: List<ChipItem>?,
    )
}
