/*
 * Pairs a playlist id with the ids of its liked tracks.
 */
package com.alnevel.player.model

data class LikedSoundsData(
    val playlistId: PlaylistId,
    val trackIds: List<Track.Id>
)
