/*
 * Turns a list index into a content type by applying contentType to the theme at that index.
 */
package com.alnevel.player.feature.browse

class ThemeItemsContentType(
    private val contentType: (BrowseTheme) -> Any?,
    private val items: List<BrowseTheme>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
