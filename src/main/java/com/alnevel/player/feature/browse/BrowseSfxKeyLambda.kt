/*
 * Returns a BrowseSFX item's lazyListKey so it can serve as a lazy list item key.
 */
package com.alnevel.player.feature.browse

internal object BrowseSfxKeyLambda : Function1<BrowseSFX, Any?> {
    override fun invoke(item: BrowseSFX): Any? = item.lazyListKey
}
