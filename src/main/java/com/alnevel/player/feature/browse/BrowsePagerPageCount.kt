/*
 * Gives the pager its page count as the number of BrowseTab entries, which is currently four.
 */
package com.alnevel.player.feature.browse

internal object BrowsePagerPageCount : Function0<Int> {
  override fun invoke(): Int = BrowseTab.entries.size
}
