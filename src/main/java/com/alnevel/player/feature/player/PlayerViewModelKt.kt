/*
 * Gives every track list context a displayable name as a TextRef. Fixed lists resolve to string
 * resources. Lists with their own name or title pass it through as plain text. A few resources
 * take a context field as a format argument.
 */
@file:JvmName("PlayerViewModelKt")

package com.alnevel.player.feature.player

import com.alnevel.player.R
import com.alnevel.player.model.ArtistPopularTracksContext
import com.alnevel.player.model.ArtistTracksContext
import com.alnevel.player.model.BlendContext
import com.alnevel.player.model.ChannelRecommendedTracksContext
import com.alnevel.player.model.CuratedPlaylistContext
import com.alnevel.player.model.FilteredTracksContext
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
import com.ioki.textref.TextRef

/**
 * This is a when expression with no else branch, so it compiles only while every TrackListContext
 * subtype has a branch. Several contexts share a label. Related tracks and playlist-recommended
 * tracks both map to the similar-tracks resource. Music searches and sound-effect searches both
 * use the search-result resource. For example, a MusicSearchResultsContext with query "rain"
 * yields stringRes(tracks_name_search_result, "rain"), and TextRef does the formatting. User,
 * curated, release and blend contexts show their name or title verbatim.
 */
internal fun TrackListContext.getDisplayName(): TextRef = when (this) {
    is LikedSoundsContext -> TextRef.stringRes(R.string.tracks_name_liked_sounds)
    is UserPlaylistContext -> TextRef.string(name)
    is MoreOfWhatYouLikeContext -> TextRef.stringRes(R.string.tracks_name_more_of_what_you_like)
    is RelatedTracksContext -> TextRef.stringRes(R.string.tracks_name_similar_tracks)
    is RecommendedByPlaylistContext -> TextRef.stringRes(R.string.tracks_name_similar_tracks)
    is RecommendedByArtistContext -> TextRef.stringRes(R.string.tracks_name_recommended_by_artist, artistDisplayName)
    is LatestTracksContext -> TextRef.stringRes(R.string.tracks_name_latest_tracks)
    is CuratedPlaylistContext -> TextRef.string(name)
    is FilteredTracksContext -> TextRef.string(stickyFilter.name)
    is MusicSearchResultsContext -> TextRef.stringRes(R.string.tracks_name_search_result, query)
    is SfxSearchResultsContext -> TextRef.stringRes(R.string.tracks_name_search_result, query)
    is TopSoundEffectsContext -> TextRef.stringRes(R.string.playlist_name_top_sound_effects)
    is ChannelRecommendedTracksContext -> TextRef.stringRes(R.string.tracks_name_for_your_channel, title)
    is ArtistPopularTracksContext -> TextRef.stringRes(R.string.tracks_name_popular_tracks)
    is ArtistTracksContext -> TextRef.stringRes(R.string.tracks_name_artist_all_tracks)
    is ReleaseContext -> TextRef.string(title)
    is BlendContext -> TextRef.string(title)
    is SoundmatchRecommendationsContext -> TextRef.stringRes(R.string.screen_soundmatch_recommendations_topbar_title)
}
