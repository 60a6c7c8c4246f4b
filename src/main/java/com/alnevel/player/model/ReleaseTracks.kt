/*
 * Pairs a release with the list of its tracks.
 */
package com.alnevel.player.model

data class ReleaseTracks(
    val release: Release,
    val tracks: List<Track>,
)
