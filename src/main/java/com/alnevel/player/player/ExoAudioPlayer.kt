package com.alnevel.player.player

import androidx.media3.common.MediaItem

import com.alnevel.player.model.Track

/**
 * Keeps track order, one media item per track.
 */
private fun List<Track>.toMediaItems(): List<MediaItem> = map(Track::toMediaItem)

private fun Track.toMediaItem(): MediaItem =
    MediaItem.Builder()
        .setUri(stem.playbackUri)
        .setMediaId(id.toString())
        .build()

private const val START_CROSSFADE_INTERVAL_MILLIS = 500L
private const val VOLUME_CHANGE_INTERVAL_MILLIS = 100L
private const val PLAYER_SWAP_INTERVAL_MILLIS = 200L
