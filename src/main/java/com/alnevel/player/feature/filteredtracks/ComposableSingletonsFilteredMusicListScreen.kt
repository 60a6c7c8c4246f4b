package com.alnevel.player.feature.filteredtracks

import androidx.compose.runtime.Composable

import com.alnevel.player.gatewayapi.EMSTestData
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.FilterType
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.Previews
import com.alnevel.player.ui.widget.FilterMenuData
import com.alnevel.player.ui.widget.FilterMenuItem

internal object ComposableSingletonsFilteredMusicListScreen {
    /**
     * first() throws if apiMoods is empty, so this preview needs at least one mood in the test
     * data.
     */
    internal val lambda1: @Composable () -> Unit =
        {
            val mood = EMSTestData.apiMoods.first().toDomain()
            val filterData = FilterMenuData(1, ::NOOP, listOf(FilterMenuItem.SORT, FilterMenuItem.GENRES, FilterMenuItem.MOODS, FilterMenuItem.TEMPO,FilterMenuItem.DURATION, FilterMenuItem.VOCALS))
            FilteredTrackListContent(
                mood.name,
                mood.backgroundColor,
                mood.foregroundImage,
                FilterType.MOOD,
                Previews.trackViewListPreview,
                filterData,
                ::NOOP
            )
        }

    /**
     * Passes null for the image argument, exercising that nullable path with a coloured genre
     * header.
     */
    internal val lambda2: @Composable () -> Unit =
        {
            val genre = EMSTestData.apiGenres.first().toDomain()
            val filterData = FilterMenuData(1, ::NOOP, listOf(FilterMenuItem.SORT, FilterMenuItem.GENRES, FilterMenuItem.MOODS, FilterMenuItem.TEMPO, FilterMenuItem.DURATION, FilterMenuItem.VOCALS))
            FilteredTrackListContent(
                genre.name,
                genre.backgroundColor,
                null,
                FilterType.GENRE,
                Previews.trackViewListPreview,
                filterData,
                ::NOOP
            )
        }

    /**
     * Covers the sparsest case: no colour, no image and an empty filter item list, with the same
     * first FilterMenuData argument and callbacks.
     */
    internal val lambda3: @Composable () -> Unit =
        {
            val genre = EMSTestData.apiGenres.first().toDomain()
            val filterData = FilterMenuData(1, ::NOOP, listOf())
            FilteredTrackListContent(
                genre.name,
                null,
                null,
                FilterType.GENRE,
                Previews.trackViewListPreview,
                filterData,
                ::NOOP
            )
        }
}
