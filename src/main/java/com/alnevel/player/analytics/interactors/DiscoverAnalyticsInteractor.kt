/*
 * Turns taps on discover grid items into GridItemSelected navigation events and sends them through
 * the analytics sender. Both entry points pass text names through
 * replaceSpecialCharactersWithUnderscore and then lowercase, and shift the caller's index up by
 * one before sending it as the item position. Marked as a singleton, so injection sites share one
 * instance.
 */
package com.alnevel.player.analytics.interactors

import com.alnevel.player.analytics.AnalyticsSender
import com.alnevel.player.analytics.AppEvents
import com.alnevel.player.analytics.replaceSpecialCharactersWithUnderscore
import com.alnevel.player.model.CuratedPlaylist
import com.alnevel.player.model.Genre
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DiscoverAnalyticsInteractor @Inject constructor(
    private val eventSender: AnalyticsSender,
) {

    fun recommendedCuratedPlaylistSelected(
        sectionIdentifier: String,
        playlist: CuratedPlaylist,
        index: Int,
    ) {
        // UNKNOWN playlists are reported with the compilation item type, so only THEME gets its
        // own type. Because the when is used as a value it must be exhaustive, so adding a new
        // Type constant fails to compile until it is mapped here.
        val itemType = when (playlist.type) {
            CuratedPlaylist.Type.THEME -> AppEvents.GridItemSelected.ItemType.CURATED_PLAYLIST_THEME
            CuratedPlaylist.Type.COMPILATION ->
                AppEvents.GridItemSelected.ItemType.CURATED_PLAYLIST_COMPILATION

            CuratedPlaylist.Type.UNKNOWN ->
                AppEvents.GridItemSelected.ItemType.CURATED_PLAYLIST_COMPILATION
        }
        eventSender.sendEvent(
            AppEvents.GridItemSelected(
                action = AppEvents.GridItemSelected.Action.NAVIGATE,
                gridCategory = AppEvents.GridItemSelected.GridCategory.RECOMMENDED,
                gridName = sectionIdentifier.replaceSpecialCharactersWithUnderscore().lowercase(),
                itemType = itemType,
                itemName = playlist.name.replaceSpecialCharactersWithUnderscore().lowercase(),
                itemPosition = index.as1Indexed(),
            ),
        )
    }

    /**
     * Unlike the playlist path, the grid category comes from the caller, and the grid name is
     * always the fixed genres constant.
     */
    fun genreSelected(
        category: AppEvents.GridItemSelected.GridCategory,
        slug: Genre.Slug,
        index: Int,
    ) {
        eventSender.sendEvent(
            AppEvents.GridItemSelected(
                action = AppEvents.GridItemSelected.Action.NAVIGATE,
                gridCategory = category,
                gridName = AppEvents.GridItemSelected.GridNames.genres,
                itemType = AppEvents.GridItemSelected.ItemType.GENRE,
                itemName = slug.value.replaceSpecialCharactersWithUnderscore().lowercase(),
                itemPosition = index.as1Indexed(),
            ),
        )
    }

    /**
     * Example: index 0 becomes position 1, and index 4 becomes position 5.
     */
    private fun Int.as1Indexed(): Int {
        return this + 1
    }
}
