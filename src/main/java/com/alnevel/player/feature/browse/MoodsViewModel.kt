/*
 * Loads the sound effect categories once when the view model is created and exposes them, ready
 * for display, through a read-only state flow. The init block calls fetchMoods, which runs in
 * viewModelScope, awaits getMoods and turns each Mood into a BrowseMood whose tap opens a filtered
 * music list for that mood. It then stores the list's size as a separate count. Until the fetch
 * ends, state holds null moods and a count of 0.
 */
package com.alnevel.player.feature.browse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.app.GetLocalFeatureSetting
import com.alnevel.player.model.FilterType
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Mood
import com.alnevel.player.model.SearchFilter
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.FilteredMusicListScreenDestination
import com.alnevel.player.tracks.GetMoods
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MoodsViewModel @Inject internal constructor(
    private val getMoods: GetMoods,
    private val navigator: Navigator,
    private val getLocalFeatureSetting: GetLocalFeatureSetting,
) : ViewModel() {

    /**
     * moods is null while loading; after that it holds either the mapped Success or the Failure
     * exactly as getMoods returned it.
     */
    data class State(
        val moods: Result<List<BrowseMood>, GatewayError>? = null,
        val moodsAmount: Int = 0,
    )

    /**
     * Only this class writes _state; outside code sees it read-only through state.
     */
    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    init {
        fetchMoods()
    }

    private fun fetchMoods() {
        viewModelScope.launch {
            val moods: Result<List<Mood>, GatewayError> =
                getMoods()
            // A Failure keeps its GatewayError type, so it is stored unchanged; only a Success
            // needs its payload mapped.
            _state.update { state ->
                state.copy(moods = when (moods) {
                    is Success -> Success(moods.success.map { mood ->
                        BrowseMood(
                            name = mood.name,
                            slug = mood.slug,
                            onTap = {
                                navigator.navigate(
                                    FilteredMusicListScreenDestination(
                                        SearchFilter(
                                            type = FilterType.MOOD,
                                            slug = mood.slug.value,
                                            name = mood.name
                                        )
                                    )
                                )
                            },
                            coverArtUrls = mood.coverArt
                        )
                    })
                    is Failure -> moods
                })
            }
            // This runs after the first update, so it reads the moods just stored: three loaded
            // moods give moodsAmount 3, while null moods or a null success give 0.
            _state.update { state ->
                state.copy(
                    moodsAmount = state.moods?.success?.size ?: 0
                )
            }
        }
    }
}
