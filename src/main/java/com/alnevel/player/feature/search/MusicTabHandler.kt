/*
 * Switches the legacy view model to the music tab when invoked.
 */
package com.alnevel.player.feature.search

private class MusicTabHandler(private val model: LegacySearchTrackViewModel) : () -> Unit {
    override fun invoke() {
        model.onTabSwitch(Tab.MUSIC)
    }
}
