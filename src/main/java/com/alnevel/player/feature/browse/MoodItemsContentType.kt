/*
 * Turns a list index into a content type by applying contentType to the mood at that index.
 */
package com.alnevel.player.feature.browse

class MoodItemsContentType(
    private val contentType: (BrowseMood) -> Any?,
    private val items: List<BrowseMood>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
