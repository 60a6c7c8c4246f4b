/*
 * Wraps a URL string in a type that Android can pass between components through a Parcel, writing
 * and reading its one string in the same order.
 */
package com.alnevel.player.model

import android.os.Parcel
import android.os.Parcelable

data class WebUrl(
    val value: String
) : Parcelable {


  /**
   * Throws if the parcel holds null at this position, so the value read back is never null.
   */
  private constructor(parcel: Parcel) : this(
      value = parcel.readString()!!
  )

  override fun toString(): String {
    return value
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(value)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<WebUrl> {
    override fun createFromParcel(parcel: Parcel): WebUrl {
      return WebUrl(parcel)
    }

    override fun newArray(size: Int): Array<WebUrl?> {
      return arrayOfNulls(size)
    }
  }
}
