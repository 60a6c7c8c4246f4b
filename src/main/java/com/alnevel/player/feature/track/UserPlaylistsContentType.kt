/*
 * Turns a per-item content-type function into an index lookup over items; an out-of-range index
 * throws.
 */
package com.alnevel.player.feature.track

private class UserPlaylistsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
