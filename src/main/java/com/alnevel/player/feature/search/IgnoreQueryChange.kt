/*
 * A shared (String) -> Unit that discards every query text it receives.
 */
package com.alnevel.player.feature.search

internal object IgnoreQueryChange : (String) -> Unit {
    override fun invoke(text: String) = Unit
}
