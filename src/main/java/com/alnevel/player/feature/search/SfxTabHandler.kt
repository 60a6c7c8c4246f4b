/*
 * Switches the legacy view model to the SFX tab when invoked.
 */
package com.alnevel.player.feature.search

private class SfxTabHandler(private val model: LegacySearchTrackViewModel) : () -> Unit {
    override fun invoke() {
        model.onTabSwitch(Tab.SFX)
    }
}
