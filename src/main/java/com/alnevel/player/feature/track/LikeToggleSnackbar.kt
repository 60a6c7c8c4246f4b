/*
 * Sets up a snackbar for a pending liked-state change. Its undo action aborts the pending update.
 * When the snackbar is dismissed, the update is committed and a track removal from the liked
 * playlist is logged.
 */
package com.alnevel.player.feature.track

import com.alnevel.player.R
import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.likedsounds.LikedService
import com.alnevel.player.ui.snackbar.SnackbarMessageBuilder
import kotlinx.coroutines.launch

internal class LikeToggleSnackbar(
    private val pendingUpdate: LikedService.PendingUpdate,
    private val viewModel: TrackContextMenuViewModel,
    private val trackContext: ModalBottomSheet.TrackContextMenuData,
) : (SnackbarMessageBuilder) -> Unit {
    override fun invoke(snackbarMessageBuilder: SnackbarMessageBuilder) =
        with(snackbarMessageBuilder) {
            // Undo only calls abort on the pending update and sends no analytics event.
            action(R.string.general_snackbar_undo_button) { pendingUpdate.abort() }
            onDismissed {
                // The work runs in a coroutine launched on the view model's globalScope, not in a
                // scope tied to the snackbar.
                viewModel.globalScope.launch {
                    pendingUpdate.commit()
                    // The analytics call runs only after commit returns. The playlist id is read
                    // from likedService state at that moment.
                    viewModel.playerAnalyticsInteractor.playlistTrackRemoved(
                        trackContext.track.id,
                        trackContext.track.stem.s3trackId,
                        trackContext.trackListContext,
                        trackContext.trackIndex,
                        viewModel.likedService.state.playlistId.toString(),
                        AnalyticsConstants.PlaylistEntity.PlaylistType.LIKED,
                        null,
                        AnalyticsConstants.PlaylistTrack.UIOrigin.TRACKLIST_MENU_LIKE_BUTTON,
                    )
                }
            }
            // The trailing Unit makes the with block, and so invoke, return Unit to match the
            // (SnackbarMessageBuilder) -> Unit type.
            Unit
        }
}
