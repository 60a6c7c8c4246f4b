/*
 * Sort keys, each with a fixed direction; only A_Z sorts ascending.
 */
package com.alnevel.player.model

enum class SortBy(val sortOrder: SortOrder) {
  POPULARITY(SortOrder.DESC),
  BEST_MATCH(SortOrder.DESC),
  LATEST(SortOrder.DESC),
  A_Z(SortOrder.ASC),
  TREND(SortOrder.DESC),
  ;

  enum class SortOrder { ASC, DESC }
}
