/*
 * Wraps a Theme as a browse item, keyed in lazy lists by its slug value, and keeps the Theme for
 * its row.
 */
package com.alnevel.player.feature.browse

import com.alnevel.player.model.Theme

class BrowseTheme(
  theme: Theme,
  onTap: () -> Unit,
) : BrowseItem(lazyListKey = theme.slug.value, name = theme.name, onTap = onTap) {
  val theme: Theme = theme
}
