/*
 * Sends an export-initiated analytics event for the menu's track, then runs the view model's
 * export flow for that track.
 */
package com.alnevel.player.feature.track

import android.content.Context
import com.alnevel.player.app.ModalBottomSheet
import kotlinx.coroutines.CoroutineScope

internal class ExportTrackCoroutine(
    private val trackContext: ModalBottomSheet.TrackContextMenuData,
    private val viewModel: TrackContextMenuViewModel,
    private val activityContext: Context,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The event is sent before the export flow starts, so it is recorded even if the export
        // never emits.
        viewModel.playerAnalyticsInteractor.exportInitiated(
            trackContext.track.id,
            trackContext.track.stem.s3trackId,
            trackContext.trackListContext,
            trackContext.trackIndex,
        )
        // Each value the flow emits goes to one TrackContextMenuExportCollector, which gets the
        // same view model, track context, activity and scope.
        viewModel.exportTrack
            .invoke(trackContext.track.id)
            .collect(TrackContextMenuExportCollector(viewModel, trackContext, activityContext, scope))
    }
}
