/*
 * Turns a list index into a key by applying key to the genre at that index.
 */
package com.alnevel.player.feature.browse

class GenreItemsKey(
    private val key: (BrowseGenre) -> Any?,
    private val items: List<BrowseGenre>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
