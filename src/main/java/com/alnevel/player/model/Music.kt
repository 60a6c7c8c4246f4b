/*
 * Holds one music track's metadata and writes it to an Android Parcel by hand, one field at a
 * time. writeToParcel and createFromParcel must visit the fields in exactly the same order,
 * because a Parcel stores values without names. The nested id, slug, stem, cover art and artist
 * values write and read themselves through their own parcel code.
 */
package com.alnevel.player.model

import android.os.Parcel
import android.os.Parcelable
import com.alnevel.player.util.DurationParceler
import kotlin.time.Duration

data class Music(
    override val id: Track.Id,
    override val slug: Track.Slug,
    override val title: String,
    override val length: Duration,
    override val stem: Stem,
    override val coverArtUrls: CoverArtUrls,
    val mainArtists: List<Creative>,
    val genres: List<String>,
    val moods: List<String>,
    val bpm: Int?,
    val hasVocals: Boolean,
    val isExplicit: Boolean,
) : Track {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id.writeToParcel(parcel, flags)
        slug.writeToParcel(parcel, flags)
        parcel.writeString(title)
        with(DurationParceler) { length.write(parcel, flags) }
        stem.writeToParcel(parcel, flags)
        coverArtUrls.writeToParcel(parcel, flags)
        // The artist count is written first so that createFromParcel knows how many Creative
        // entries List(size) should read back.
        parcel.writeInt(mainArtists.size)
        mainArtists.forEach { artist ->
            artist.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(genres)
        parcel.writeStringList(moods)
        // A Parcel int cannot hold null, so a 1/0 presence flag comes before bpm: bpm 120 writes 1
        // and then 120, while a null bpm writes only 0.
        parcel.writeInt(bpm?.let { 1 } ?: 0)
        bpm?.let { parcel.writeInt(it) }
        // Booleans are stored as 1/0 ints, and reading treats any non-zero value as true.
        parcel.writeInt(if (hasVocals) 1 else 0)
        parcel.writeInt(if (isExplicit) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Music> {
        override fun createFromParcel(parcel: Parcel): Music = Music(
            id = Track.Id.CREATOR.createFromParcel(parcel),
            slug = Track.Slug.CREATOR.createFromParcel(parcel),
            title = parcel.readString()!!,
            length = DurationParceler.create(parcel),
            stem = Stem.CREATOR.createFromParcel(parcel),
            coverArtUrls = CoverArtUrls.CREATOR.createFromParcel(parcel),
            mainArtists = List(parcel.readInt()) { Creative.CREATOR.createFromParcel(parcel) },
            genres = parcel.createStringArrayList()!!,
            moods = parcel.createStringArrayList()!!,
            bpm = if (parcel.readInt() == 0) null else parcel.readInt(),
            hasVocals = parcel.readInt() != 0,
            isExplicit = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<Music?> = arrayOfNulls(size)
    }
}
