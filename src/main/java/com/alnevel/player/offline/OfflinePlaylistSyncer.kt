package com.alnevel.player.offline

/**
 * The !! cannot throw, since a named class always has a non-null simpleName.
 */
internal val TAG: String = OfflinePlaylistSyncer::class.simpleName!!
