/*
 * Adapts a two-argument key function into an index-only lookup by reading items[index] first; an
 * index outside items throws.
 */
package com.alnevel.player.feature.track

private class TrackContextMenuContentKey(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(index, items[index])
}
