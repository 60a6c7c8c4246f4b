package com.alnevel.player.offline

import com.alnevel.player.model.Creative
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.User

/**
 * One creative row for a playlist entry, keyed by entryId and position.
 */
data class DbCreative(
    val entryId: PlaylistEntry.Id,
    val position: Int,
    val userId: User.Id,
    val slug: Creative.Slug,
    val name: String,
)
