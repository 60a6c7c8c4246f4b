/*
 * Function object that always returns a page count of two.
 */
package com.alnevel.player.feature.search

private object LegacySearchResultPageCount : () -> Int {
    override fun invoke(): Int {
        return 2
    }
}
