package com.alnevel.player.offline

import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.User
import java.time.Instant

/**
 * lastSynced may be null, but lastModified must always be set.
 */
data class DbPlaylist(
    val id: PlaylistId,
    val userId: User.Id,
    val name: String,
    val trackCount: Int,
    val lengthSeconds: Int,
    val lastSynced: Instant?,
    val lastModified: Instant,
)
