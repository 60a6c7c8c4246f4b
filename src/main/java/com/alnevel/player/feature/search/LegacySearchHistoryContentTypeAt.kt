/*
 * Turns a per-item content-type function into an index lookup over a fixed list, which is the form
 * that index-based lazy lists ask for.
 */
package com.alnevel.player.feature.search

internal class LegacySearchHistoryContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any?  {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
