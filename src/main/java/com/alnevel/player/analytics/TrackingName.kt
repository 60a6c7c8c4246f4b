/*
 * Derives two analytics descriptors from a track list context: a flat tracking name string and a
 * three-level AppEvents.TrackList. Both are when expressions over the context subtypes with no
 * else branch, so the compiler requires a branch in both for every subtype. The name is a fixed
 * prefix plus an id, value or slug, and the whole string is then normalized and lowercased. The
 * two disagree on filtered music whose filter type is neither genre nor mood: the name logs an
 * error and falls back, while the track list throws.
 */
package com.alnevel.player.analytics

import com.alnevel.player.model.ArtistPopularTracksContext
import com.alnevel.player.model.ArtistTracksContext
import com.alnevel.player.model.BlendContext
import com.alnevel.player.model.Channel
import com.alnevel.player.model.ChannelRecommendedTracksContext
import com.alnevel.player.model.CuratedPlaylist
import com.alnevel.player.model.CuratedPlaylistContext
import com.alnevel.player.model.FilterType
import com.alnevel.player.model.FilteredMusicContext
import com.alnevel.player.model.FilteredSoundEffectContext
import com.alnevel.player.model.LatestTracksContext
import com.alnevel.player.model.LikedSoundsContext
import com.alnevel.player.model.MoreOfWhatYouLikeContext
import com.alnevel.player.model.MusicSearchResultsContext
import com.alnevel.player.model.RecommendedByArtistContext
import com.alnevel.player.model.RecommendedByPlaylistContext
import com.alnevel.player.model.RelatedTracksContext
import com.alnevel.player.model.ReleaseContext
import com.alnevel.player.model.SfxSearchResultsContext
import com.alnevel.player.model.SoundmatchRecommendationsContext
import com.alnevel.player.model.TopSoundEffectsContext
import com.alnevel.player.model.TrackListContext
import com.alnevel.player.model.UserPlaylistContext
import com.alnevel.player.util.logError

/**
 * Picks a template per subtype and fills it with that subtype's key: a playlist id, the related
 * track's id, the wrapped value of the related playlist or artist, or a slug.
 * replaceSpecialCharactersWithUnderscore and then lowercase are applied to the result of the whole
 * when, so they act on the fixed prefixes and the interpolated keys alike. Because lowercase runs
 * last, casing from a slug or filter type never survives; the lowercase step alone turns
 * playlist_Jazz into playlist_jazz.
 */
internal val TrackListContext.trackingName: String
    get() =
        when (this) {
            is LikedSoundsContext -> "playlist_liked_sounds"
            is UserPlaylistContext -> "playlist_$playlistId"
            is MoreOfWhatYouLikeContext -> "recommender_more_of_what_you_like"
            is RelatedTracksContext -> "recommender_related_to_track_${relatedTo.id}"
            is RecommendedByPlaylistContext -> "recommender_related_to_playlist_${relatedTo.value}"
            is RecommendedByArtistContext -> "recommender_related_to_artist_${relatedTo.value}"
            is LatestTracksContext -> "latest_tracks"
            is CuratedPlaylistContext -> "playlist_$slug"
            is FilteredMusicContext -> {
                // Only GENRE and MOOD have a dedicated prefix. Any other filter type is reported
                // through logError but still yields a name of the form type_slug, built from the
                // type's string form, so tracking continues instead of failing; getTracklist below
                // throws for the same input.
                when (stickyFilter.type) {
                    FilterType.GENRE -> "genre_${stickyFilter.slug}"
                    FilterType.MOOD -> "mood_${stickyFilter.slug}"
                    else -> {
                        logError(
                            "FilteredMusicContext",
                            "Unsupported sticky filter type for tracking: ${stickyFilter.type}",
                            null,
                        )
                        "${stickyFilter.type}_${stickyFilter.slug}"
                    }
                }
            }
            is MusicSearchResultsContext -> "search_results_music"
            is SfxSearchResultsContext -> "search_results_sound_effects"
            is FilteredSoundEffectContext -> "sound_effects_${stickyFilter.slug}"
            is TopSoundEffectsContext -> "top_sound_effects"
            is ChannelRecommendedTracksContext -> {
                // This when is the value of the branch and has no else, so it must cover every
                // Channel.Type; adding a constant to that enum forces a new name here and a
                // matching branch in getTracklist.
                when (type) {
                    Channel.Type.YOUTUBE -> "recommender_youtube"
                }
            }
            is ArtistPopularTracksContext -> "artist_${slug}_top"
            is ArtistTracksContext -> "artist_${slug}_all"
            is ReleaseContext -> "release_$slug"
            is BlendContext -> "blend_$slug"
            is SoundmatchRecommendationsContext -> "soundmatch_search"
        }.replaceSpecialCharactersWithUnderscore().lowercase()

/**
 * Builds the hierarchical descriptor: id is always trackListId.value, levelOne is a fixed category
 * per subtype, levelTwoName is a literal except for themed curated playlists, and levelThreeValue
 * is either a literal or comes from an AppEvents.TrackList.LevelThree helper given the context's
 * key. Unlike trackingName, the literals here use hyphens and no normalization is applied. Some
 * subtypes share the first two levels and differ only at level three: RelatedTracksContext and
 * RecommendedByArtistContext both use AUTO_GENERATED with similar-tracks, and
 * SoundmatchRecommendationsContext shares SEARCH with music with MusicSearchResultsContext.
 */
internal fun TrackListContext.getTracklist(): AppEvents.TrackList =
    when (this) {
        is LikedSoundsContext ->
            AppEvents.TrackList(
                id = trackListId.value,
                levelOne = AppEvents.TrackList.LevelOne.SAVED,
                levelTwoName = "user-generated-playlist",
                levelThreeValue = "liked-sounds",
            )
        is UserPlaylistContext ->
            AppEvents.TrackList(
                id = trackListId.value,
                levelOne = AppEvents.TrackList.LevelOne.SAVED,
                levelTwoName = "user-generated-playlist",
                levelThreeValue = AppEvents.TrackList.LevelThree.playlist(playlistId),
            )
        is MoreOfWhatYouLikeContext ->
            AppEvents.TrackList(
                id = trackListId.value,
                levelOne = AppEvents.TrackList.LevelOne.AUTO_GENERATED,
                levelTwoName = "recommender",
                levelThreeValue = "more-of-what-you-like",
            )
        is RelatedTracksContext ->
            AppEvents.TrackList(
                id = trackListId.value,
                levelOne = AppEvents.TrackList.LevelOne.AUTO_GENERATED,
                levelTwoName = "similar-tracks",
                levelThreeValue = AppEvents.TrackList.LevelThree.recommendByTrack(relatedTo.id),
            )
        is RecommendedByPlaylistContext ->
            AppEvents.TrackList(
                id = trackListId.value,
                levelOne = AppEvents.TrackList.LevelOne.AUTO_GENERATED,
                levelTwoName = "playlist-extender",
                levelThreeValue = AppEvents.TrackList.LevelThree.recommendByPlaylist(relatedTo),
            )
        is RecommendedByArtistContext ->
            AppEvents.TrackList(
                id = trackListId.value,
                levelOne = AppEvents.TrackList.LevelOne.AUTO_GENERATED,
                levelTwoName = "similar-tracks",
                levelThreeValue = AppEvents.TrackList.LevelThree.recommendByArtist(relatedTo),
            )
        is LatestTracksContext ->
            AppEvents.TrackList(
                id = trackListId.value,
                levelOne = AppEvents.TrackList.LevelOne.AUTO_GENERATED,
                levelTwoName = "charts",
                levelThreeValue = "latest-tracks",
            )
        is CuratedPlaylistContext -> {
            // Only THEME curated playlists go under the THEME category, with level two taken from
            // categorySlug through LevelTwo.theme; every other curated type falls into
            // CURATED_PLAYLIST with the fixed level two playlist. Both paths build level three
            // from the same slug, so the slug alone does not tell the two apart.
            if (type == CuratedPlaylist.Type.THEME) {
                AppEvents.TrackList(
                    id = trackListId.value,
                    levelOne = AppEvents.TrackList.LevelOne.THEME,
                    levelTwoName = AppEvents.TrackList.LevelTwo.theme(categorySlug),
                    levelThreeValue = AppEvents.TrackList.LevelThree.curatedPlaylist(slug),
                )
            } else {
                AppEvents.TrackList(
                    id = trackListId.value,
                    levelOne = AppEvents.TrackList.LevelOne.CURATED_PLAYLIST,
                    levelTwoName = "playlist",
                    levelThreeValue = AppEvents.TrackList.LevelThree.curatedPlaylist(slug),
                )
            }
        }
        is FilteredMusicContext -> {
            // GENRE and MOOD each get their own category and level three helper. Any other filter
            // type reaches error(), which throws IllegalStateException, so a caller holding such a
            // context gets an exception here, whereas trackingName for the same context only logs.
            when (stickyFilter.type) {
                FilterType.GENRE ->
                    AppEvents.TrackList(
                        id = trackListId.value,
                        levelOne = AppEvents.TrackList.LevelOne.GENRE,
                        levelTwoName = "genre",
                        levelThreeValue = AppEvents.TrackList.LevelThree.genre(stickyFilter),
                    )
                FilterType.MOOD ->
                    AppEvents.TrackList(
                        id = trackListId.value,
                        levelOne = AppEvents.TrackList.LevelOne.MOOD,
                        levelTwoName = "mood",
                        levelThreeValue = AppEvents.TrackList.LevelThree.mood(stickyFilter),
                    )
                else ->
                    error(
                        "Unsupported sticky filter type for tracking: ${stickyFilter.type}",
                    )
            }
        }
        is FilteredSoundEffectContext ->
            AppEvents.TrackList(
                id = trackListId.value,
                levelOne = AppEvents.TrackList.LevelOne.SOUND_EFFECT,
                levelTwoName = "sound-effects",
                levelThreeValue = AppEvents.TrackList.LevelThree.sfxCategory(stickyFilter),
            )
        is MusicSearchResultsContext ->
            AppEvents.TrackList(
                id = trackListId.value,
                levelOne = AppEvents.TrackList.LevelOne.SEARCH,
                levelTwoName = "music",
                levelThreeValue = AppEvents.TrackList.LevelThree.search(query),
            )
        is SfxSearchResultsContext ->
            AppEvents.TrackList(
                id = trackListId.value,
                levelOne = AppEvents.TrackList.LevelOne.SEARCH,
                levelTwoName = "sound-effects",
                levelThreeValue = AppEvents.TrackList.LevelThree.search(query),
            )
        is TopSoundEffectsContext ->
            AppEvents.TrackList(
                id = trackListId.value,
                levelOne = AppEvents.TrackList.LevelOne.AUTO_GENERATED,
                levelTwoName = "charts",
                levelThreeValue = "top-sound-effects",
            )
        is ChannelRecommendedTracksContext -> {
            // Exhaustive over Channel.Type like the branch in trackingName; the YOUTUBE case
            // passes the literal youtube to recommendByChannel rather than the enum itself, so any
            // new constant needs its own literal.
            when (type) {
                Channel.Type.YOUTUBE ->
                    AppEvents.TrackList(
                        id = trackListId.value,
                        levelOne = AppEvents.TrackList.LevelOne.AUTO_GENERATED,
                        levelTwoName = "recommender",
                        levelThreeValue = AppEvents.TrackList.LevelThree.recommendByChannel("youtube"),
                    )
            }
        }
        is ArtistPopularTracksContext ->
            AppEvents.TrackList(
                id = trackListId.value,
                levelOne = AppEvents.TrackList.LevelOne.ARTIST,
                levelTwoName = "auto-generated",
                levelThreeValue = "popular-tracks",
            )
        is ArtistTracksContext ->
            AppEvents.TrackList(
                id = trackListId.value,
                levelOne = AppEvents.TrackList.LevelOne.ARTIST,
                levelTwoName = "auto-generated",
                levelThreeValue = "all-tracks",
            )
        is ReleaseContext ->
            AppEvents.TrackList(
                id = trackListId.value,
                levelOne = AppEvents.TrackList.LevelOne.ARTIST,
                levelTwoName = "commercial-release",
                levelThreeValue = AppEvents.TrackList.LevelThree.release(slug),
            )
        is BlendContext ->
            AppEvents.TrackList(
                id = trackListId.value,
                levelOne = AppEvents.TrackList.LevelOne.BLEND,
                levelTwoName = "blend",
                levelThreeValue = AppEvents.TrackList.LevelThree.blend(slug),
            )
        is SoundmatchRecommendationsContext ->
            AppEvents.TrackList(
                id = trackListId.value,
                levelOne = AppEvents.TrackList.LevelOne.SEARCH,
                levelTwoName = "music",
                levelThreeValue = "soundmatch-search",
            )
    }
