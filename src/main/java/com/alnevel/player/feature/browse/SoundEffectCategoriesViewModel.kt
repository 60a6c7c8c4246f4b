/*
 * Loads the sound effect categories once when the view model is created and exposes them, ready
 * for display, through a read-only state flow. The init block calls fetchSfxCategories, which
 * awaits getCategories in viewModelScope. Each SfxCategory becomes a BrowseSFX whose tap navigates
 * to a filtered sound effect list built from that category's slug value and name. The fetch then
 * writes the category count in a second state update. Until that happens, state holds null
 * categories and a count of 0.
 */
package com.alnevel.player.feature.browse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.app.GetLocalFeatureSetting
import com.alnevel.player.model.FilterType
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.SearchFilter
import com.alnevel.player.model.SfxCategory
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.FilteredSFXListScreenDestination
import com.alnevel.player.tracks.GetSFXCategories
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
class SoundEffectCategoriesViewModel @Inject constructor(
    private val getCategories: GetSFXCategories,
    private val navigator: Navigator,
    private val getLocalFeatureSetting: GetLocalFeatureSetting,
) : ViewModel() {

    /**
     * sfxCategories is null until the fetch completes, then holds either the mapped Success or the
     * unchanged Failure; sfxCategoriesAmount tracks its size.
     */
    data class State(
        val sfxCategories: Result<List<BrowseSFX>, GatewayError>? = null,
        val sfxCategoriesAmount: Int = 0,
    )

    /**
     * Only this class writes _state; collectors read it through state.
     */
    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    init {
        fetchSfxCategories()
    }

    private fun fetchSfxCategories() {
        viewModelScope.launch {
            val categories: Result<List<SfxCategory>, GatewayError> = getCategories()
            // A Failure already carries the matching GatewayError type and is stored unchanged;
            // only Success values are mapped to BrowseSFX.
            _state.update { state ->
                state.copy(sfxCategories = when (categories) {
                    is Success -> Success(categories.success.map { category ->
                        BrowseSFX(
                            name = category.name,
                            slug = category.slug,
                            onTap = {
                                navigator.navigate(
                                    FilteredSFXListScreenDestination(
                                        SearchFilter(
                                            type = FilterType.GENRE,
                                            slug = category.slug.value,
                                            name = category.name
                                        )
                                    )
                                )
                            },
                            coverArtUrls = category.coverArt
                        )
                    })
                    is Failure -> categories
                })
            }
            // This is ordered after the first update so it sees the stored categories: five
            // categories give sfxCategoriesAmount 5, and null categories or a null success fall
            // back to 0.
            _state.update { state ->
                state.copy(
                    sfxCategoriesAmount = state.sfxCategories?.success?.size ?: 0
                )
            }
        }
    }
}
