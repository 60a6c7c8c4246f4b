/*
 * Holds a file-private log tag for the playlist use cases.
 */
package com.alnevel.player.playlist

private const val TAG = "PlaylistsUseCases"
