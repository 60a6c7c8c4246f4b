/*
 * Builds an artist's track summary from one music search, sorted by popularity and filtered to the
 * artist's slug. The tracks and the total hit count are copied from the search data as they are.
 * The genre and mood aggregates are each tagged with their filter type, merged, ordered by count
 * and cut to 24.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.ArtistTracks
import com.alnevel.player.model.Creative
import com.alnevel.player.model.FilterOption
import com.alnevel.player.model.FilterType
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.SearchMode
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SortBy
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success

import javax.inject.Inject

internal class DefaultGetArtistTracks @Inject constructor(
    private val searchTracks: SearchTracks
) : GetArtistTracks {
    override suspend operator fun invoke(slug: Creative.Slug): Result<ArtistTracks, GatewayError> {
        val params = SearchParams(
            mode = SearchMode.MUSIC,
            sortBy = SortBy.POPULARITY,
            artist = slug,
        )
        // A Failure from the search is returned unchanged, and no further query is made.
        return when (val result = searchTracks(params, 1, 20)) {
            is Success -> {
                Success(
                    ArtistTracks(
                        tracks = result.success.data.tracks,
                        totalHits = result.success.data.totalHits,
                        tagsByCommon = result.success.data.getTagsFromSearchAggregate().take(24),
                    )
                )
            }
            is Failure -> result
        }
    }

    // Genres and moods combined, most frequent first
    private fun SearchResult.getTagsFromSearchAggregate(): List<Pair<FilterOption, FilterType>> {
        val genresFilterOptions = genres.map { it to FilterType.GENRE }
        val moodFilterOptions = moods.map { it to FilterType.MOOD }
        // sortedByDescending is stable, so among equal counts genres stay ahead of moods, each
        // keeping its incoming order; for example genre 5, genre 3, mood 9, mood 5 comes out as
        // mood 9, genre 5, mood 5, genre 3.
        return (genresFilterOptions + moodFilterOptions).sortedByDescending { it.first.count }
    }
}
