/*
 * Turns a list index into a key by applying key to the BrowseSFX item at that index.
 */
package com.alnevel.player.feature.browse

class SfxItemsKey(
    private val key: (BrowseSFX) -> Any?,
    private val items: List<BrowseSFX>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
