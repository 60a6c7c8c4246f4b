/*
 * Accepts a String and does nothing with it.
 */
package com.alnevel.player.feature.browse

internal object BrowseTopTextNoOp : Function1<String, Unit> {
  override fun invoke(it: String) {
  }
}
