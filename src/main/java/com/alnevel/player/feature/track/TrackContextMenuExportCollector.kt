/*
 * Collects track export progress and reacts to each state for the context menu. Every emission is
 * first stored as exportResult in the view model state, so the UI always reflects the latest
 * progress, including Loading. On Done it records a successful export attempt, may set a
 * post-download dialog based on client flags, shares the downloaded file through the activity
 * context, and then emits Close. On Failed it maps the ExportError to a snackbar or a dialog, and
 * it records a failed attempt with a blocked reason for two errors only.
 */
package com.alnevel.player.feature.track

import android.content.Context
import com.alnevel.player.R
import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.app.dialog.Dialog
import com.alnevel.player.model.ClientFlags
import com.alnevel.player.tracks.ExportError
import com.alnevel.player.tracks.shareDownloadedFile
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.util.DownloadProgress
import com.alnevel.player.util.logError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal class TrackContextMenuExportCollector(
    private val model: TrackContextMenuViewModel,
    private val trackContext: ModalBottomSheet.TrackContextMenuData,
    private val activityContext: Context,
    private val scope: CoroutineScope
) : FlowCollector<DownloadProgress<ExportError>> {
    override suspend fun emit(export: DownloadProgress<ExportError>) {
        // The state is updated before the when, so Loading, Done and Failed all reach exportResult
        // even though Loading triggers nothing else here.
        model.state.update {
            it.copy(exportResult = export)
        }
        when (export) {
            is DownloadProgress.Done -> {
                // The trailing true marks the attempt as successful and is given no blocked
                // reason, unlike the two failure calls below.
                model.playerAnalyticsInteractor.exportAttempted(
                    trackContext.track.id, trackContext.track.stem.s3trackId,
                    trackContext.trackListContext, trackContext.trackIndex,
                    true
                )

                // post download dialogs
                val clientFlags = model.getClientFlags().first().success
                // A missing success value gives null and matches else, so the file is still shared
                // and the menu still closes, just without a dialog.
                when (clientFlags?.postDownloadNotice) {
                    ClientFlags.PostDownloadNotice.SUBSCRIBE -> {
                        model.dialogController.set(
                            Dialog.NoLicense(trackContext.track.coverArtUrls)
                        )
                    }
                    ClientFlags.PostDownloadNotice.DOWNLOADS_REMAINING -> {
                        model.triggerDownloadsLeftDialog()
                    }
                    else -> Unit
                }

                // Sharing happens after any dialog has been set and before Close is emitted, using
                // the file carried by the Done state.
                activityContext.shareDownloadedFile(export.file, trackContext)
                model._events.emit(TrackContextMenuViewModel.Event.Close)
            }
            is DownloadProgress.Loading -> {
                /* no-op */
            }
            is DownloadProgress.Failed -> {
                when (export.error) {
                    ExportError.DownloadLimitReached -> {
                        // Only DownloadLimitReached and AccountNotEntitled log a failed export
                        // attempt. Network, FileIO and Unknown show a snackbar without analytics.
                        model.playerAnalyticsInteractor.exportAttempted(
                            trackContext.track.id, trackContext.track.stem.s3trackId,
                            trackContext.trackListContext, trackContext.trackIndex,
                            false, AnalyticsConstants.DownloadBlockedReason.LIMIT_EXCEEDED
                        )

                        model.triggerNoDownloadsLeftDialog()
                    }
                    ExportError.Network -> {
                        model.showSnackbar(
                            text = R.string.general_snackbar_no_internet_error,
                            isError = true
                        )
                    }
                    ExportError.FileIO -> {
                        model.showSnackbar(
                            text = R.string.bottomsheet_track_snackbar_export_download_error,
                            isError = true
                        )
                    }
                    ExportError.Unknown -> {
                        // The log tag is the simple name of CoroutineScope. The message includes
                        // the error value, and no throwable is attached.
                        logError(
                            CoroutineScope::class.java.simpleName,
                            "Unexpected Export error: ${export.error}",
                            null
                        )
                        model.showSnackbar(
                            text = R.string.general_snackbar_unknown_error,
                            isError = true
                        )
                    }
                    ExportError.AccountNotEntitled -> {
                        // This records false with ACCOUNT_NOT_ENTITLED as the reason and then
                        // opens the same dialog the download path uses for a non-entitled account.
                        model.playerAnalyticsInteractor.exportAttempted(
                            trackContext.track.id, trackContext.track.stem.s3trackId,
                            trackContext.trackListContext, trackContext.trackIndex,
                            false, AnalyticsConstants.DownloadBlockedReason.ACCOUNT_NOT_ENTITLED
                        )

                        model.dialogController.set(Dialog.NoSfxDownloadsAllowed(trackContext.track.coverArtUrls))
                    }
                }
            }
        }
    }
}
