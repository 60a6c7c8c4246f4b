package com.alnevel.player.feature.playlist

/**
 * Private to this file, so it cannot clash with another TAG in the package.
 */
private const val TAG = "EditPlaylistContextMenuViewModel"
