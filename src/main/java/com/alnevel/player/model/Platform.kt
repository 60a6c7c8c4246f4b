/*
 * Defines the fixed set of platforms as parcelable singleton objects, each with a lowercase string
 * key; five also implement SimplePlatform.
 */
package com.alnevel.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface Platform : Parcelable {

  /**
   * With no else branch, a new platform object must get its own key here.
   */
  val key: String
    get() = when (this) {
      FACEBOOK -> "facebook"
      INSTAGRAM -> "instagram"
      PODCAST -> "podcast"
      TIKTOK -> "tiktok"
      WEBSITE -> "website"
      TWITCH -> "twitch"
      YOUTUBE -> "youtube"
    }

  @Parcelize
  object WEBSITE : SimplePlatform

  @Parcelize
  object PODCAST : SimplePlatform

  @Parcelize
  object YOUTUBE : Platform

  @Parcelize
  object INSTAGRAM : SimplePlatform

  @Parcelize
  object FACEBOOK : SimplePlatform

  @Parcelize
  object TIKTOK : SimplePlatform

  @Parcelize
  object TWITCH : Platform
}
