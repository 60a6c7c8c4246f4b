/*
 * Turns a per-item key function into an index lookup over a fixed item list.
 */
package com.alnevel.player.feature.search

internal class LegacySearchHistoryKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any?  {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
