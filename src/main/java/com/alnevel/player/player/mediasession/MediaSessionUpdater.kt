/*
 * Publishes player state to a MediaSessionCompat through two independent calls. updateMetaData
 * builds track metadata from the current track and its queue position. updateState toggles the
 * session's active flag and sets a playback state with a fixed set of actions. Neither method
 * keeps state of its own; each rebuilds everything from its arguments, so callers must invoke them
 * again whenever the player state, liked set or progress changes.
 */
package com.alnevel.player.player.mediasession

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.alnevel.player.model.Music
import com.alnevel.player.model.Track
import com.alnevel.player.model.artistsString
import com.alnevel.player.player.PlayerState
import com.alnevel.player.player.ProgressState

internal class MediaSessionUpdater(private val mediaSession: MediaSessionCompat) {

    fun updateMetaData(state: PlayerState, likedIds: Set<Track.Id>) {
        val metadata = when (state) {
            // Initial clears the metadata by passing null to setMetadata.
            PlayerState.Initial -> {
                null
            }

            is PlayerState.Active -> {
                val track = state.currentTrack
                val metadata = MediaMetadataCompat.Builder().apply {
                    putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.title)

                    // Artist, album artist and genre are set only for Music; other tracks carry
                    // just title, duration, queue position, rating and art.
                    if (track is Music) {
                        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, track.artistsString)
                        putString(
                            MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST,
                            track.artistsString
                        )
                        // Only the first genre is published, and an empty list leaves the key
                        // unset.
                        track.genres.firstOrNull()?.let { genre ->
                            putString(MediaMetadataCompat.METADATA_KEY_GENRE, genre)
                        }
                    }
                    putLong(
                        MediaMetadataCompat.METADATA_KEY_DURATION,
                        track.length.inWholeMilliseconds
                    )
                    // The index is zero-based, so index 2 in a 5-track queue shows as track 3 of
                    // 5.
                    putLong(
                        MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER,
                        state.currentTrackIndex.toLong() + 1
                    )
                    putLong(
                        MediaMetadataCompat.METADATA_KEY_NUM_TRACKS,
                        state.queue.size.toLong()
                    )

                    val isLiked = likedIds.contains(track.id)
                    putRating(
                        MediaMetadataCompat.METADATA_KEY_USER_RATING,
                        RatingCompat.newHeartRating(isLiked)
                    )
                    putString(MediaMetadataCompat.METADATA_KEY_ART_URI, track.coverArtUrls.s.value)
                }.build()
                metadata
            }
        }
        mediaSession.setMetadata(metadata)
    }

    fun updateState(state: PlayerState, currentProgressState: ProgressState) {
        val active = state is PlayerState.Active
        if (mediaSession.isActive != active) {
            mediaSession.isActive = active
        }

        val playbackState = when {
            // An error wins over playing, and every other case reports PAUSED, since no stopped or
            // buffering state is ever set here.
            state.hasError -> PlaybackStateCompat.STATE_ERROR
            state.isPlaying -> PlaybackStateCompat.STATE_PLAYING
            else -> PlaybackStateCompat.STATE_PAUSED
        }
        // A null progress is reported as position 0.
        val position = currentProgressState.progressMillis?.toLong() ?: 0
        // Speed is fixed at 1.0, so controllers advance the position in real time from this
        // snapshot.
        val playbackSpeed = 1.0f
        val playbackStateCompatBuilder = PlaybackStateCompat.Builder().setActions(
            MEDIA_SESSION_ACTIONS
        ).setState(playbackState, position, playbackSpeed)
        val playbackStateCompat = playbackStateCompatBuilder.build()

        mediaSession.setPlaybackState(playbackStateCompat)
    }
}
