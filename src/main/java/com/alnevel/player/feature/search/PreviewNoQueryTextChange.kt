/*
 * Text-change callback that ignores the new text and does nothing.
 */
package com.alnevel.player.feature.search

private object PreviewNoQueryTextChange : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
