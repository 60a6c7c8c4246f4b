/*
 * Works like the latest-tracks context but also carries the playlist id, so the liked-sounds list
 * can be rebuilt from a Parcel. The public constructor takes a page size and starts a fresh paged
 * display state. CREATOR uses the private constructor to restore all three fields.
 */
package com.alnevel.player.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

class LikedSoundsContext private constructor(
    val playlistId: PlaylistId,
    override val trackListId: TrackListId,
    override val displayedState: PagedTrackListDisplayedState
) : TrackListContext, Parcelable {

    constructor(playlistId: PlaylistId, pageSize: Int, trackListId: TrackListId) : this(
        playlistId,
        trackListId,
        PagedTrackListDisplayedState(pageSize)
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order (playlist, track list, then state) must match the reads in
        // createFromParcel, or restored fields come back wrong.
        playlistId.writeToParcel(out, flags)
        trackListId.writeToParcel(out, flags)
        displayedState.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<LikedSoundsContext> {
        override fun createFromParcel(parcel: Parcel) = LikedSoundsContext(
            parcelableCreator<PlaylistId>().createFromParcel(parcel),
            parcelableCreator<TrackListId>().createFromParcel(parcel),
            PagedTrackListDisplayedState.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<LikedSoundsContext?> = arrayOfNulls(size)
    }
}
