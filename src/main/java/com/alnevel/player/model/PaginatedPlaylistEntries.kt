/*
 * Holds one batch of playlist entries with its offset and a nullable next offset.
 */
package com.alnevel.player.model

data class PaginatedPlaylistEntries(
    val entries: List<PlaylistEntry>,
    val offset: Int,
    val nextOffset: Int?,
)
