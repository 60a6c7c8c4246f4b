package com.alnevel.player.model

/**
 * A read-only queue of [tracks] meant to be used by the player, together with the [context] they were built from.
 */
data class Queue<Context : TrackListContext, out T : Track>(
    val context: Context,
    val tracks: List<T>,
) : List<T> by tracks
