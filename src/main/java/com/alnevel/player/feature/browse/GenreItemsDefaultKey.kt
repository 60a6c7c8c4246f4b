/*
 * A key function that returns null for any item passed to it.
 */
package com.alnevel.player.feature.browse

object GenreItemsDefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
