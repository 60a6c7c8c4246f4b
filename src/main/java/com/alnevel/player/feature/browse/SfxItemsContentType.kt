/*
 * Turns a list index into a content type by applying contentType to the BrowseSFX item at that
 * index.
 */
package com.alnevel.player.feature.browse

class SfxItemsContentType(
    private val contentType: (BrowseSFX) -> Any?,
    private val items: List<BrowseSFX>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
