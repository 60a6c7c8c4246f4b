/*
 * Turns a list index into a content type by applying contentType to the genre at that index.
 */
package com.alnevel.player.feature.browse

class GenreItemsContentType(
    private val contentType: (BrowseGenre) -> Any?,
    private val items: List<BrowseGenre>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
