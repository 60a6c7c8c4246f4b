/*
 * Marks the menu's track as liked when its id appears in the paired set of selected ids.
 */
package com.alnevel.player.feature.track

import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.model.Track

import kotlin.Pair

import kotlinx.coroutines.flow.update

fun TrackContextMenuViewModel.applyTrackSelection(
    pair: Pair<Set<Track.Id>, ModalBottomSheet.TrackContextMenuData?>,
) {
    val (selected, data) = pair
    // Without menu data, the state is left unchanged.
    if (data == null) return

    state.update { s ->
        s.copy(
            isTrackLiked = data.track.id in selected,
        )
    }
}
