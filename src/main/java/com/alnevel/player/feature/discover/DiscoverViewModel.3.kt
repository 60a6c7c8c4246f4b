package com.alnevel.player.feature.discover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.featured.GetFeaturedGenres
import com.alnevel.player.featured.GetFeaturedMoods
import com.alnevel.player.featured.GetFeaturedSFXCategories
import com.alnevel.player.featured.GetFeaturedThemes
import com.alnevel.player.featured.GetFeaturedTopItems
import com.alnevel.player.featured.GetRecommendedGenres
import com.alnevel.player.model.MoreOfWhatYouLikeContext
import com.alnevel.player.model.TrackListId
import com.alnevel.player.model.toQueue
import com.alnevel.player.personalization.GetRecommendedCuratedPlaylists
import com.alnevel.player.recommender.GetMoreOfWhatYouLike
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Each loader clears its section of the state, fetches it and then stores the result.
class DiscoverViewModel(
    private val getFeaturedTopItems: GetFeaturedTopItems,
    private val getMoreOfWhatYouLike: GetMoreOfWhatYouLike,
    private val getFeaturedThemes: GetFeaturedThemes,
    private val getFeaturedGenres: GetFeaturedGenres,
    private val getRecommendedGenres: GetRecommendedGenres,
    private val getFeaturedMoods: GetFeaturedMoods,
    private val getFeaturedSFXCategories: GetFeaturedSFXCategories,
    private val getRecommendedCuratedPlaylists: GetRecommendedCuratedPlaylists,
) : ViewModel() {

    private val _state: MutableStateFlow<State> = MutableStateFlow(State())

    internal fun loadFeaturedTopItems() {
        // The coroutine is cancelled when the ViewModel is cleared, so no state is written after
        // that. Repeated calls are not cancelled, and whichever fetch finishes last sets the
        // field.
        viewModelScope.launch {
            // Using update with copy changes only this section, so loaders running at the same
            // time never overwrite each other's fields. Null marks the section as not yet loaded
            // until the fetch returns.
            _state.update { it.copy(featuredTopItems = null) }
            val response = getFeaturedTopItems()
            // The stored value is the whole result, Success or Failure, so the section always
            // leaves the null state once the fetch returns.
            _state.update { it.copy(featuredTopItems = response) }
        }
    }

    internal fun loadMoreOfWhatYouLike() {
        viewModelScope.launch {
            _state.update { it.copy(moreOfWhatYouLike = null) }
            val tracks = getMoreOfWhatYouLike()
            // A fresh TrackListId is made on every load, so each reload gives the queue a new
            // context; a Failure is passed through unchanged.
            val response = when (tracks) {
                is Success -> Success(
                    tracks.success.toQueue(context = MoreOfWhatYouLikeContext(TrackListId.new()))
                )
                is Failure -> tracks
            }

            _state.update { it.copy(moreOfWhatYouLike = response) }
        }
    }

    internal fun loadRecommendedCuratedPlaylists() {
        viewModelScope.launch {
            _state.update { it.copy(recommendedCuratedPlaylists = null) }
            val response = getRecommendedCuratedPlaylists()
            _state.update { it.copy(recommendedCuratedPlaylists = response) }
        }
    }

    internal fun loadFeaturedThemes() {
        viewModelScope.launch {
            _state.update { it.copy(featuredThemes = null) }
            val response = getFeaturedThemes()
            _state.update { it.copy(featuredThemes = response) }
        }
    }

    internal fun loadFeaturedGenres() {
        viewModelScope.launch {
            _state.update { it.copy(featuredGenres = null) }
            val response = getFeaturedGenres()
            _state.update { it.copy(featuredGenres = response) }
        }
    }

    internal fun loadRecommendedGenres() {
        viewModelScope.launch {
            _state.update { it.copy(recommendedGenres = null) }
            val response = getRecommendedGenres()
            _state.update { it.copy(recommendedGenres = response) }
        }
    }

    internal fun loadFeaturedMoods() {
        viewModelScope.launch {
            _state.update { it.copy(featuredMoods = null) }
            val response = getFeaturedMoods()
            _state.update { it.copy(featuredMoods = response) }
        }
    }

    internal fun loadFeaturedSFXCategories() {
        viewModelScope.launch {
            _state.update { it.copy(featuredSFXCategories = null) }
            val response = getFeaturedSFXCategories()
            _state.update { it.copy(featuredSFXCategories = response) }
        }
    }

}
