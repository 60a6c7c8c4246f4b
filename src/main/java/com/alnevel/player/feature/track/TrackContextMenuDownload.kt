/*
 * Starts a track download from the context menu and turns the outcome into user feedback. A
 * permission requester is built from the given activity and passed with the track's ids and list
 * position to startTrackDownload. On success the view model's download flag is raised, a snackbar
 * confirms the queueing, client flags may pick a follow-up dialog, and a Close event is emitted.
 * On failure each StartTrackDownloadError becomes either an error snackbar or a dialog, and the
 * menu stays open. On both paths the download flag is reset to false at the end.
 */
package com.alnevel.player.feature.track

import androidx.fragment.app.FragmentActivity
import com.alnevel.player.R
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.app.dialog.Dialog
import com.alnevel.player.model.ClientFlags
import com.alnevel.player.tracks.AndroidPermissionRequester
import com.alnevel.player.tracks.StartTrackDownloadError
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success
import com.ioki.textref.TextRef
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun TrackContextMenuViewModel.downloadTrack(
    trackContext: ModalBottomSheet.TrackContextMenuData,
    viewRequiringPermission: FragmentActivity
) {
    // The requester is bound to the activity passed in, so any permission prompt
    // startTrackDownload needs is shown from that activity.
    val permissionRequester = AndroidPermissionRequester(viewRequiringPermission)

    when (
        val result = startTrackDownload(
            permissionRequester,
            trackContext.track.id,
            trackContext.track.stem.s3trackId,
            trackContext.trackListContext,
            trackContext.trackIndex
        )
    ) {
        is Success -> {
            // The flag is set only after the download has been accepted. The reset at the end
            // clears it again once the snackbar, the flags lookup and the Close event have run.
            state.update {
                it.copy(
                    isAddingToDownloadsQueue = true
                )
            }
            showSnackbar(
                text = TextRef.stringRes(
                    R.string.general_snackbar_download_enqueued,
                    trackContext.track.title
                ),
                isError = false
            )
            // post download dialogs
            val clientFlags = getClientFlags().first().success
            // Only the first emission of the client flags flow is awaited. If that emission has no
            // success value, the safe call gives null and falls into else, so no follow-up dialog
            // is shown.
            when (clientFlags?.postDownloadNotice) {
                ClientFlags.PostDownloadNotice.SUBSCRIBE -> {
                    dialogController.set(
                        Dialog.NoLicense(trackContext.track.coverArtUrls)
                    )
                }
                ClientFlags.PostDownloadNotice.DOWNLOADS_REMAINING -> {
                    triggerDownloadsLeftDialog()
                }
                else -> Unit
            }
            // Close is emitted only from the success branch, after any dialog has been set.
            _events.emit(TrackContextMenuViewModel.Event.Close)
        }
        is Failure -> {
            when (result.failure) {
                StartTrackDownloadError.PermissionDenied -> {
                    showSnackbar(
                        text = R.string.bottomsheet_track_snackbar_download_permission_denied_error,
                        isError = true
                    )
                }
                StartTrackDownloadError.PermissionDeniedPermanently -> {
                    showSnackbar(
                        text = R.string.bottomsheet_track_snackbar_download_permission_denied_permanently_error,
                        isError = true
                    )
                }
                StartTrackDownloadError.DownloadLimitReached -> {
                    // Running out of downloads opens a dialog rather than a snackbar. It is the
                    // same dialog family the success path uses for downloads remaining.
                    triggerNoDownloadsLeftDialog()
                }
                StartTrackDownloadError.Network -> {
                    showSnackbar(
                        text = R.string.general_snackbar_no_internet_error,
                        isError = true
                    )
                }
                StartTrackDownloadError.Unknown -> {
                    showSnackbar(
                        text = R.string.general_snackbar_unknown_error,
                        isError = true
                    )
                }
                // A non-entitled account gets a dialog that shows the track's cover art instead of
                // an error snackbar.
                StartTrackDownloadError.AccountNotEntitled -> {
                    dialogController.set(
                        Dialog.NoSfxDownloadsAllowed(trackContext.track.coverArtUrls)
                    )
                }
            }
        }
    }
    // This runs after either branch, so a failure also clears the flag.
    state.update {
        it.copy(
            isAddingToDownloadsQueue = false
        )
    }
}
