/*
 * Returns a genre's lazyListKey so it can serve as a lazy list item key.
 */
package com.alnevel.player.feature.browse

internal object BrowseGenreKeyLambda : Function1<BrowseGenre, Any?> {
    override fun invoke(item: BrowseGenre): Any? = item.lazyListKey
}
