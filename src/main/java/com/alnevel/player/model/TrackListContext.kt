/*
 * Sealed parcelable context carrying a track list's id and display state; toQueue pairs tracks
 * with a context.
 */
package com.alnevel.player.model

import android.os.Parcelable

sealed interface TrackListContext : Parcelable {
    val trackListId: TrackListId
    val displayedState: TrackListDisplayedState
}

fun <C : TrackListContext, T : Track> List<T>.toQueue(context: C): Queue<C, T> =
    Queue(context = context, tracks = this)
