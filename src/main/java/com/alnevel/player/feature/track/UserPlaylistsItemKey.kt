/*
 * Turns a per-item key function into an index lookup, reading items[index] before calling the
 * function.
 */
package com.alnevel.player.feature.track

private class UserPlaylistsItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
