/*
 * A shared () -> Int that returns the constant 2 on every call.
 */
package com.alnevel.player.feature.search

internal object SearchPagerPageCount : () -> Int {
    override fun invoke(): Int = 2
}
