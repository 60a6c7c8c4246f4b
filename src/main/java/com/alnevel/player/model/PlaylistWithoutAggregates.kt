/*
 * Closed set of playlist kinds sharing an id: Standard carries a name, Liked carries none.
 */
package com.alnevel.player.model

sealed interface PlaylistWithoutAggregates {
    val id: PlaylistId

    data class Standard(override val id: PlaylistId, val name: String) : PlaylistWithoutAggregates
    data class Liked(override val id: PlaylistId) : PlaylistWithoutAggregates
}
