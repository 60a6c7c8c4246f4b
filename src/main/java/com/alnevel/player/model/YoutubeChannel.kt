/*
 * Groups a channel's wrapped id, title, counts and thumbnail into one immutable value.
 */
package com.alnevel.player.model

data class YoutubeChannel(
  val channelId: Id,
  val title: String,
  val subscriberCount: Long,
  val videoCount: Int,
  val thumbnailUrl: ImageUrl
) {

  data class Id(val value: String)
}
