/*
 * Loads the genre list once and exposes it as a StateFlow of State. fetchGenres calls getGenres in
 * viewModelScope and turns each genre into a BrowseGenre whose tap opens a genre-filtered music
 * list. It then stores either that Success or the Failure it received. A second update derives
 * genresAmount from whatever was stored.
 */
package com.alnevel.player.feature.browse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.model.FilterType
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.SearchFilter
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.FilteredMusicListScreenDestination
import com.alnevel.player.tracks.GetGenres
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
public class GenresViewModel @Inject internal constructor(
  private val getGenres: GetGenres,
  private val navigator: Navigator,
) : ViewModel() {
  /**
   * The mutable flow stays private, so only this class can write state; observers get the
   * read-only view below.
   */
  private val _state: MutableStateFlow<State> = MutableStateFlow(value = State())

  public final val state: StateFlow<State> = _state.asStateFlow()

  init {
    // Loading starts as soon as the view model is built, and the UI needs no call to trigger it.
    fetchGenres()
  }

  private fun fetchGenres() {
    viewModelScope.launch {
      val result = getGenres()
      // update applies the change to the latest value atomically, so a concurrent write is not
      // lost.
      _state.update { state ->
        state.copy(
          genres = when (result) {
            is Success -> Success(
              result.success.map { genre ->
                BrowseGenre(
                  genre.name,
                  genre.slug,
                  {
                    // The lambda captures this genre, so the slug and name are fixed when the list
                    // is built, and navigation only happens on tap.
                    navigator.navigate(
                      FilteredMusicListScreenDestination(
                        SearchFilter(FilterType.GENRE, genre.slug.value, genre.name)
                      )
                    )
                  },
                  genre.coverArt,
                )
              }
            )
            is Failure -> result
          }
        )
      }
      // Amount is derived from the list stored above; zero when loading failed
      _state.update { state ->
        state.copy(genresAmount = state.genres?.success?.size ?: 0)
      }
    }
  }

  /**
   * genres stays null until the load finishes, and genresAmount is 0 until then; for example, 12
   * loaded genres give a genresAmount of 12.
   */
  public data class State(
    public val genres: Result<List<BrowseGenre>, GatewayError>? = null,
    public val genresAmount: Int = 0,
  )
}
