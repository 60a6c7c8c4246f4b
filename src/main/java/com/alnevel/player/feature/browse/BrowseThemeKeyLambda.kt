/*
 * Returns a theme's lazyListKey so it can serve as a lazy list item key.
 */
package com.alnevel.player.feature.browse

internal object BrowseThemeKeyLambda : Function1<BrowseTheme, Any?> {
    override fun invoke(item: BrowseTheme): Any? = item.lazyListKey
}
