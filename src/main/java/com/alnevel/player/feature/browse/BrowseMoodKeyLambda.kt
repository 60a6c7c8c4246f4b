/*
 * Returns a mood's lazyListKey so it can serve as a lazy list item key.
 */
package com.alnevel.player.feature.browse

internal object BrowseMoodKeyLambda : Function1<BrowseMood, Any?> {
    override fun invoke(item: BrowseMood): Any? = item.lazyListKey
}
