/*
 * Pairs the selected track ids with the menu data, the input that applyTrackSelection
 * destructures.
 */
package com.alnevel.player.feature.track

import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.model.Track

import kotlin.Pair

@Suppress("RedundantSuspendModifier")
suspend fun trackSelectionPair(
    selected: Set<Track.Id>,
    data: ModalBottomSheet.TrackContextMenuData?,
) = Pair(selected, data)
