package com.alnevel.player.feature.discover

import androidx.lifecycle.ViewModel
import com.alnevel.player.R
import com.alnevel.player.analytics.AppEvents
import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.filterTracks
import com.alnevel.player.analytics.interactors.static
import com.alnevel.player.featured.GetFeaturedGenres
import com.alnevel.player.featured.GetFeaturedMoods
import com.alnevel.player.featured.GetFeaturedThemes
import com.alnevel.player.featured.GetFeaturedTopItems
import com.alnevel.player.featured.GetRecommendedGenres
import com.alnevel.player.likedsounds.GetLikedTrackIds
import com.alnevel.player.model.CuratedPlaylistSlug
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.SortBy
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.CuratedPlaylistScreenDestination
import com.alnevel.player.navigation.destinations.LatestTracksScreenDestination
import com.alnevel.player.navigation.destinations.LikedSoundsScreenDestination
import com.alnevel.player.personalization.GetBlends
import com.alnevel.player.personalization.GetRecommendedCuratedPlaylists
import com.alnevel.player.recommender.GetMoreOfWhatYouLike
import com.alnevel.player.tracks.GetTopSoundEffects
import com.alnevel.player.ui.CreateTrackViews
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.ioki.textref.TextRef

/**
 * Each use case feeds one Result-backed section through a matching load function. Navigation from
 * shortcuts and show-all actions goes through navigator.
 */
class DiscoverViewModel(
    private val getFeaturedTopItems: GetFeaturedTopItems,
    private val getMoreOfWhatYouLike: GetMoreOfWhatYouLike,
    private val getFeaturedThemes: GetFeaturedThemes,
    private val getFeaturedGenres: GetFeaturedGenres,
    private val getRecommendedGenres: GetRecommendedGenres,
    private val getFeaturedMoods: GetFeaturedMoods,
    private val getLikedTrackIds: GetLikedTrackIds,
    private val getTopSoundEffects: GetTopSoundEffects,
    private val getBlends: GetBlends,
    private val getRecommendedCuratedPlaylists: GetRecommendedCuratedPlaylists,
    private val navigator: Navigator,
    private val createTrackViews: CreateTrackViews,
) : ViewModel() {

    /**
     * Only ENABLED shows the safelisting call to action. The other two values differ only in which
     * state they record.
     */
    enum class SafelistingCTAState {
        ENABLED,
        DISABLED,
        DISMISSED,
    }

    /**
     * The order of calls here is the order of sections on screen. Error sections take the slot of
     * the section they replace.
     */
    private fun buildSections(state: State): List<Section> =
        buildList {
            addIfNotEmpty(
                sections = this,
                data = state.featuredTopItems,
                onErrorClickRetry = { loadFeaturedTopItems() },
            ) {
                Section.FeaturedTop(items = it.map { featuredItem -> featuredItem.toHorizontalListItem(state.playerState) })
            }

            addIfNotEmpty(
                sections = this,
                data = state.blends,
                onErrorClickRetry = { loadBlends() },
            ) {
                Section.Blends(items = it.map { blendMetadata -> blendMetadata.toHorizontalListItem() })
            }


            addIfNotEmpty(
                sections = this,
                data = state.moreOfWhatYouLike,
                onErrorClickRetry = { loadMoreOfWhatYouLike() },
            ) {
                Section.MoreOfWhatYouLike(
                    tracks = createTrackViews(
                        queue = it,
                        playerState = state.playerState,
                        likedTrackIds = state.likedTrackIds,
                        trackingData = TrackListAnalyticsData.static(),
                    ),
                )
            }

            addIfNotEmpty(
                sections = this,
                data = state.recommendedGenres,
                onErrorClickRetry = { loadRecommendedGenres() },
            ) {
                // Ranks are zero-based list positions, so the third genre is reported with rank 2
                // under the RECOMMENDED category.
                Section.RecommendedGenres(
                    items = it.mapIndexed { index, genre ->
                        genre.toHorizontalListItem(
                            category = AppEvents.GridItemSelected.GridCategory.RECOMMENDED,
                            rank = index,
                        )
                    },
                    onShowAll = { recommendedGenresAction() },
                )
            }

            // This section is always added, even when hidden. Only ENABLED makes it visible.
            // DISABLED and DISMISSED both yield isVisible = false.
            add(
                Section.SafelistingCTA(
                    isVisible = state.safelistingCTA == SafelistingCTAState.ENABLED,
                    toggle = { safelistingCtaToggleAction() },
                    dismiss = { safelistingCtaDismissAction() },
                )
            )

            // FEATURED THEMES
            // Only shown when there are no recommended curated playlists
            if ((state.recommendedCuratedPlaylists?.success ?: emptyList()).isEmpty()) {

                // This runs only when recommended curated playlists hold no items. A null or
                // failed playlists result also counts as empty here, so themes show alongside the
                // error section for playlists.
                addIfNotEmpty(
                    sections = this,
                    data = state.featuredThemes,
                    onErrorClickRetry = { loadFeaturedThemes() },
                ) {
                    Section.FeaturedThemes(
                        items = it.map { theme -> theme.toHorizontalListItem() },
                        onShowAll = { featuredThemesAction() },
                    )
                }
            }
            // YOUTUBE RECOMMENDATIONS
            addIfNotEmpty(
                sections = this,
                data = state.youtubeRecommendations,
                onErrorClickRetry = { loadYoutubeRecommendations() },
            ) { tracks ->
                Section.YoutubeRecommendations(
                    title = TextRef.pluralsRes(
                        R.plurals.screen_discover_youtube_recommendations_title,
                        tracks.size,
                    ),
                    tracks = tracks.asViewModel(state.playerState, state.likedTrackIds),
                )
            }

            // RECOMMENDED CURATED PLAYLISTS
            addIfNotEmpty(
                sections = this,
                data = state.recommendedCuratedPlaylists,
                onErrorClickRetry = { loadRecommendedCuratedPlaylists() },
            ) {
                // Each recommendation becomes its own rail. Rank restarts at 0 inside every
                // recommendation and is paired with that recommendation's sectionSlug. For
                // example, the second playlist of any rail has rank 1.
                Section.RecommendedCuratedPlaylists(
                    items = it.map { recommendation ->
                        CuratedPlaylistRecommendation(
                            title = TextRef.string(recommendation.displayName),
                            subtitle = TextRef.stringRes(R.string.screen_discover_recommended_curated_playlists_subtitle),
                            items = recommendation.curatedPlaylists.mapIndexed { index, playlist ->
                                playlist.toHorizontalListItem(
                                    rail = recommendation.sectionSlug,
                                    rank = index,
                                )
                            },
                        )
                    },
                )
            }

            // FEATURED GENRES
            // Only shown when there are no recommended genres
            if ((state.recommendedGenres?.success ?: emptyList()).isEmpty()) {
                // Reached only when recommended genres hold no items, including when they are null
                // or failed. So at most one of the two genre rails carries items at a time.
                addIfNotEmpty(
                    sections = this,
                    data = state.featuredGenres,
                    onErrorClickRetry = { loadFeaturedGenres() },
                ) {
                    Section.FeaturedGenres(
                        items = it.mapIndexed { index, genre ->
                            genre.toHorizontalListItem(
                                category = AppEvents.GridItemSelected.GridCategory.FEATURED,
                                rank = index,
                            )
                        },
                        onShowAll = { featuredGenresAction() },
                    )
                }
            }

            // FEATURED MOODS
            addIfNotEmpty(
                sections = this,
                data = state.featuredMoods,
                onErrorClickRetry = { loadFeaturedMoods() },
            ) {
                Section.FeaturedMoods(
                    items = it.map { mood -> mood.toHorizontalListItem() },
                    onShowAll = { featuredMoodsAction() },
                )
            }

            // TOP SOUND EFFECTS
            addIfNotEmpty(
                sections = this,
                data = state.topSoundEffects,
                onErrorClickRetry = { loadTopSoundEffects() },
            ) {
                // These tracks are tagged for analytics as an unfiltered list sorted by TREND,
                // unlike the static tracking data used for More of what you like.
                Section.TopSoundEffects(
                    tracks = createTrackViews(
                        queue = it,
                        playerState = state.playerState,
                        likedTrackIds = state.likedTrackIds,
                        trackingData = TrackListAnalyticsData.filterTracks(emptySet(), SortBy.TREND),
                    ),
                )
            }


            // SFX CATEGORIES
            addIfNotEmpty(
                sections = this,
                data = state.featuredSfxCategories,
                onErrorClickRetry = { loadFeaturedSFXCategories() },
            ) {
                Section.FeaturedSfxCategories(
                    items = it.map { sfxCategory -> sfxCategory.toHorizontalListItem() },
                    onShowAll = { featuredSfxCategoriesAction() },
                )
            }

            // SHORTCUTS
            add(Section.Shortcuts(items = buildShortcuts(state)))
        }

    /**
     * The three fixed shortcuts always appear, in this order. Liked sounds is appended last and
     * only under a condition.
     */
    private fun buildShortcuts(state: State): List<Shortcut> =
        buildList {
            add(
                element = Shortcut(
                    title = TextRef.stringRes(R.string.screen_discover_shortcuts_staff_picks),
                    onClick = {
                        navigator.navigate(
                            CuratedPlaylistScreenDestination(
                                slug = CuratedPlaylistSlug.STAFF_PICKS
                            )
                        )
                    }
                ),
            )
            add(
                element = Shortcut(
                    title = TextRef.stringRes(R.string.screen_discover_shortcuts_latest_tracks),
                    onClick = {
                        navigator.navigate(
                            LatestTracksScreenDestination
                        )
                    },
                ),
            )
            add(
                element = Shortcut(
                    title = TextRef.stringRes(R.string.screen_discover_shortcuts_now_trending),
                    onClick = {
                        navigator.navigate(
                            CuratedPlaylistScreenDestination(
                                slug = CuratedPlaylistSlug.NOW_TRENDING
                            )
                        )
                    },
                ),
            )
            // The liked sounds shortcut is omitted while no track is liked, so the list holds
            // either three or four items.
            if (state.likedTrackIds.isNotEmpty()) {
                add(
                    element = Shortcut(
                        title = TextRef.stringRes(R.string.screen_discover_shortcuts_liked_sounds),
                        onClick = {
                            navigator.navigate(
                                LikedSoundsScreenDestination
                            )
                        },
                    ),
                )
            }
        }

    /**
     * A successful but empty list produces no section, while null or failed data still produces an
     * error section through addIf.
     */
    private fun <T : List<V>, V> addIfNotEmpty(
        sections: MutableList<Section>,
        data: Result<T, GatewayError>?,
        onErrorClickRetry: () -> Unit,
        block: (items: T) -> Section,
    ) = addIf(
        sections = sections,
        data = data,
        onErrorClickRetry = onErrorClickRetry,
        condition = List<*>::isNotEmpty,
        block = block,
    )

    /**
     * Maps one result to at most one section. Null adds an error section with no retry action, a
     * Failure adds an error section with the given retry, and a Success adds the built section
     * only when condition holds, so an empty success adds nothing at all.
     */
    private fun <T> addIf(
        sections: MutableList<Section>,
        data: Result<T, GatewayError>?,
        onErrorClickRetry: () -> Unit,
        condition: T.() -> Boolean,
        block: (items: T) -> Section,
    ) {
        when (data) {
            // Null data gets an error section whose retry is null, unlike a Failure, which passes
            // onErrorClickRetry.
            null -> {
                sections.add(Section.Error(onErrorClickRetry = null))
            }
            is Failure ->
                sections.add(Section.Error(onErrorClickRetry = onErrorClickRetry))
            is Success ->
                if (data.success.condition()) {
                    sections.add(block(data.success))
                }
        }
    }

    /**
     * Load order here does not decide display order, since buildSections fixes that. The
     * safelisting state is loaded as well, though it has no Result-based section.
     */
    private fun loadAllData() {
        loadSafelistingCta()
        loadFeaturedTopItems()
        loadMoreOfWhatYouLike()
        loadFeaturedThemes()
        loadFeaturedGenres()
        loadRecommendedGenres()
        loadFeaturedMoods()
        loadFeaturedSFXCategories()
        loadTopSoundEffects()
        loadYoutubeRecommendations()
        loadBlends()
        loadRecommendedCuratedPlaylists()
    }
}
