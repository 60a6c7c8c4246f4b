/*
 * Ignores its argument and always yields null for any item.
 */
package com.alnevel.player.feature.safelisting

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
