/*
 * Pairs a recommendation track-list id with its paged display state and parcels both, in that
 * order.
 */
package com.alnevel.player.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

class SoundmatchRecommendationsContext private constructor(override val trackListId: TrackListId, override val displayedState: PagedTrackListDisplayedState) : TrackListContext {

  /**
   * Callers pass only a page size and get a new display state. The private constructor lets
   * createFromParcel restore a state that was already built.
   */
  constructor(pageSize: Int, trackListId: TrackListId) : this(trackListId, PagedTrackListDisplayedState(pageSize))

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    trackListId.writeToParcel(parcel, flags)
    displayedState.writeToParcel(parcel, flags)
  }

  companion object CREATOR : Parcelable.Creator<SoundmatchRecommendationsContext> {
    override fun createFromParcel(parcel: Parcel): SoundmatchRecommendationsContext = SoundmatchRecommendationsContext(
        parcelableCreator<TrackListId>().createFromParcel(parcel),
        PagedTrackListDisplayedState.CREATOR.createFromParcel(parcel),
      )

    override fun newArray(size: Int): Array<SoundmatchRecommendationsContext?> {
      return arrayOfNulls(size)
    }
  }
}
