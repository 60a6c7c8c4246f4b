/*
 * Records which pages of a paged track list have been displayed, so that a callback fires only the
 * first time a track from each page is shown. The seen set is written to a Parcel as a count
 * followed by each entry with a null flag. It is read back in that same order.
 */
package com.alnevel.player.model

import android.os.Parcel
import android.os.Parcelable

class PagedTrackListDisplayedState private constructor(
    val pageSize: Int,
    private val pagesSeen: MutableSet<Int?>,
) : TrackListDisplayedState {

    constructor(pageSize: Int) : this(
        pageSize = pageSize,
        pagesSeen = mutableSetOf(),
    )

    fun onTrackDisplayed(trackIndex: Int, onFirstDisplayOfPage: (page: Int) -> Unit) {
        // Page numbers start at 1
        val page = (trackIndex / pageSize) + 1
        // With pageSize 20, indexes 0 and 19 map to page 1 and index 20 maps to page 2. Set.add
        // returns false for a page already seen, so the callback runs once per page.
        if (pagesSeen.add(page)) {
            onFirstDisplayOfPage(page)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageSize)
        parcel.writeInt(pagesSeen.size)
        pagesSeen.forEach { page ->
            parcel.writeInt(page?.let { 1 } ?: 0)
            page?.let { parcel.writeInt(page) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PagedTrackListDisplayedState> {
        override fun createFromParcel(parcel: Parcel): PagedTrackListDisplayedState =
            PagedTrackListDisplayedState(
                pageSize = parcel.readInt(),
                pagesSeen = mutableSetOf<Int?>().apply {
                    repeat(parcel.readInt()) {
                        add(if (parcel.readInt() == 0) null else parcel.readInt())
                    }
                },
            )

        override fun newArray(size: Int): Array<PagedTrackListDisplayedState?> = arrayOfNulls(size)
    }
}
