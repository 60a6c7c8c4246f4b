/*
 * Holds the search mode, filters and sort choices, and writes them to a Parcel by hand.
 * writeToParcel and createFromParcel must use the same field order: mode, sticky filter, counted
 * filter list, sort key, counted sort-option list. If either side changes, the other must change
 * too.
 */
package com.alnevel.player.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class SortAndFilterSettings(
  val mode: SearchMode,
  val stickyFilter: SearchFilter,
  val filters: List<SearchFilter>,
  val sortBy: SortBy,
  val sortOptions: List<SortBy>,
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int,
  ) {
    parcel.writeString(mode.name)
    stickyFilter.writeToParcel(parcel, flags)
    // Each list is written after its size so the reader knows how many entries to read back; an
    // empty list writes only 0.
    parcel.writeInt(filters.size)
    filters.forEach { it.writeToParcel(parcel, flags) }
    parcel.writeString(sortBy.name)
    parcel.writeInt(sortOptions.size)
    sortOptions.forEach { parcel.writeString(it.name) }
  }

  companion object CREATOR : Parcelable.Creator<SortAndFilterSettings> {
    override fun createFromParcel(parcel: Parcel): SortAndFilterSettings {
      // Enums are stored by name, so renaming a constant breaks parcels already written; valueOf
      // throws on an unknown name, and !! throws on a missing one.
      val mode = SearchMode.valueOf(parcel.readString()!!)
      val stickyFilter = parcelableCreator<SearchFilter>().createFromParcel(parcel)
      val filters = mutableListOf<SearchFilter>().apply {
        repeat(parcel.readInt()) { add(parcelableCreator<SearchFilter>().createFromParcel(parcel)) }
      }
      val sortBy = SortBy.valueOf(parcel.readString()!!)
      val sortOptions = mutableListOf<SortBy>().apply {
        repeat(parcel.readInt()) { add(SortBy.valueOf(parcel.readString()!!)) }
      }
      return SortAndFilterSettings(mode, stickyFilter, filters, sortBy, sortOptions)
    }

    override fun newArray(size: Int): Array<SortAndFilterSettings?> {
      return arrayOfNulls(size)
    }
  }
}
