/*
 * Turns a list index into a key by applying key to the mood at that index.
 */
package com.alnevel.player.feature.browse

class MoodItemsKey(
    private val key: (BrowseMood) -> Any?,
    private val items: List<BrowseMood>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
