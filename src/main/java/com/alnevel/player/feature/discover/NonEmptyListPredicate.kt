/*
 * Predicate that is true for any list holding at least one element.
 */
package com.alnevel.player.feature.discover

internal object NonEmptyListPredicate : (List<*>) -> Boolean {
    override fun invoke(it: List<*>) = it.isNotEmpty()
}
