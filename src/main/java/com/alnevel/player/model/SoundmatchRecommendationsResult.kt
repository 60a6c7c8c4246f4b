/*
 * One page of recommended tracks, with its page number and overall totals.
 */
package com.alnevel.player.model

data class SoundmatchRecommendationsResult(
  val data: List<Track>,
  val page: Int,
  val totalHits: Int,
  val totalPages: Int,
)
