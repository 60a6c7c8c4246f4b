/*
 * Records which curated playlist a track list came from, as a TrackListContext that can be
 * parceled. The public constructor copies the slug, type, category slug and name out of a
 * CuratedPlaylist and starts a fresh SinglePageTrackListDisplayedState. CREATOR uses the private
 * constructor to rebuild all six fields in the order writeToParcel wrote them.
 */
package com.alnevel.player.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

class CuratedPlaylistContext private constructor(
    val slug: CuratedPlaylistSlug,
    val type: CuratedPlaylist.Type,
    val categorySlug: Category.Slug,
    val name: String,
    override val trackListId: TrackListId,
    override val displayedState: SinglePageTrackListDisplayedState
) : TrackListContext {

    constructor(
        playlist: CuratedPlaylist,
        trackListId: TrackListId
    ) : this(
        playlist.slug,
        playlist.type,
        playlist.category.slug,
        playlist.name,
        trackListId,
        SinglePageTrackListDisplayedState()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        slug.writeToParcel(parcel, flags)
        // The enum is written as its constant name. The reader maps it back with valueOf, which
        // throws IllegalArgumentException if the name matches no CuratedPlaylist.Type constant.
        parcel.writeString(type.name)
        categorySlug.writeToParcel(parcel, flags)
        parcel.writeString(name)
        trackListId.writeToParcel(parcel, flags)
        displayedState.writeToParcel(parcel, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CuratedPlaylistContext> {

            override fun createFromParcel(parcel: Parcel): CuratedPlaylistContext {
                // Each read must line up with the write order above. Both readString calls assert
                // non-null and throw if the parcel holds null there.
                return CuratedPlaylistContext(
                    parcelableCreator<CuratedPlaylistSlug>().createFromParcel(parcel),
                    CuratedPlaylist.Type.valueOf(parcel.readString()!!),
                    Category.Slug.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcelableCreator<TrackListId>().createFromParcel(parcel),
                    SinglePageTrackListDisplayedState.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<CuratedPlaylistContext?> = arrayOfNulls(size)
        }
    }
}
