/*
 * Describes a sound-effect track: the shared Track fields plus category and tag lists. It writes
 * itself to a Parcel one field at a time. createFromParcel reads the fields in exactly the order
 * they are written, so any change to one side must be made on the other.
 */
package com.alnevel.player.model

import android.os.Parcel
import android.os.Parcelable
import com.alnevel.player.util.DurationParceler
import kotlin.time.Duration

data class SoundEffect(
  override val id: Track.Id,
  override val slug: Track.Slug,
  override val title: String,
  override val length: Duration,
  override val stem: Stem,
  override val coverArtUrls: CoverArtUrls,
  val categories: List<String>,
  val tags: List<String>,
) : Track {

  override fun describeContents(): Int = 0

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int,
  ) {
    id.writeToParcel(parcel, flags)
    slug.writeToParcel(parcel, flags)
    parcel.writeString(title)
    // Parcel has no method for Duration, so DurationParceler writes it here and
    // DurationParceler.create reads it back.
    with(DurationParceler) { length.write(parcel, flags) }
    stem.writeToParcel(parcel, flags)
    coverArtUrls.writeToParcel(parcel, flags)
    parcel.writeStringList(categories)
    parcel.writeStringList(tags)
  }

  companion object CREATOR : Parcelable.Creator<SoundEffect> {
    override fun createFromParcel(parcel: Parcel): SoundEffect {
      return SoundEffect(
        Track.Id.CREATOR.createFromParcel(parcel),
        Track.Slug.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        DurationParceler.create(parcel),
        Stem.CREATOR.createFromParcel(parcel),
        CoverArtUrls.CREATOR.createFromParcel(parcel),
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
      )
    }

    override fun newArray(size: Int): Array<SoundEffect?> {
      return arrayOfNulls(size)
    }
  }
}
