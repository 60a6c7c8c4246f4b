/*
 * Collects view-model events as a flow collector: a Close event hides the shared context menu
 * through the controller, and every other event is dropped without any effect.
 */
package com.alnevel.player.feature.track

import com.alnevel.player.app.ContextMenuController

import kotlinx.coroutines.flow.FlowCollector

internal class TrackContextMenuEventCollector(
    private val contextMenuController: ContextMenuController,
) : FlowCollector<TrackContextMenuViewModel.Event> {
    override suspend fun emit(value: TrackContextMenuViewModel.Event) {
        val event = value
        when (event) {
            TrackContextMenuViewModel.Event.Close -> {
                contextMenuController.hide()
            }
            else -> {}
        }
    }
}
