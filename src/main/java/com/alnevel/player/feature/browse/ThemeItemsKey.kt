/*
 * Turns a list index into a key by applying key to the theme at that index.
 */
package com.alnevel.player.feature.browse

class ThemeItemsKey(
    private val key: (BrowseTheme) -> Any?,
    private val items: List<BrowseTheme>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
