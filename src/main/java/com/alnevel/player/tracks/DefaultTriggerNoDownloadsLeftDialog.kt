/*
 * Reacts to a spent download quota by reading the first download status, formatting its renewal
 * date, and then showing either a dialog or a snackbar. It sets a no-downloads-left dialog on the
 * dialog controller when the status has an upsell type. Otherwise it shows an error snackbar. Both
 * outcomes share the same date text, which stays null when there is no status or no renewal date.
 */
package com.alnevel.player.tracks

import com.alnevel.player.R
import com.alnevel.player.app.GetResolvedLocale
import com.alnevel.player.app.Time
import com.alnevel.player.app.dialog.Dialog
import com.alnevel.player.app.dialog.DialogController
import com.alnevel.player.ui.SnackbarMessage
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.util.logInfo
import com.ioki.textref.TextRef
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull

internal class DefaultTriggerNoDownloadsLeftDialog @Inject constructor(
    private val dialogController: DialogController,
    private val getDownloadStatus: GetDownloadStatus,
    private val getResolvedLocale: GetResolvedLocale,
    private val time: Time,
    private val showSnackbar: ShowSnackbar,
) : TriggerNoDownloadsLeftDialog {
    override suspend fun invoke() {
        // Only the first emission is read. If the flow ends without emitting, result is null, so
        // type and date are null too and the plain snackbar is shown.
        val result = getDownloadStatus().firstOrNull()
        val downloadStatus = result?.success
        val type = downloadStatus?.upsell?.type
        val renewalDate = downloadStatus?.renewalDate
        val dateText = if (downloadStatus != null && renewalDate != null) {
            // Uses the medium localized date style in the resolved locale and the zone from time,
            // so the text matches the user's region.
            DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
                .withLocale(getResolvedLocale())
                .withZone(time.timeZone())
                .format(renewalDate)
        } else {
            null
        }
        // The upsell type alone chooses the dialog. The dialog can still get a null date text when
        // no renewal date is known.
        if (type != null) {
            dialogController.set(Dialog.NoDownloadsLeft(type, dateText))
        } else {
            logInfo(
                "DefaultTriggerNoDownloadsLeftDialog",
                "No upsell configured for a QUOTA_EXCEEDED error, showing an error message.",
                null,
            )
            // Uses the renewal-date variant of the message only when a date could be formatted,
            // and the plain quota message otherwise.
            val res = if (dateText != null) {
                TextRef.stringRes(
                    R.string.general_snackbar_download_quota_exceeded_error_with_limit_renewal,
                    dateText,
                )
            } else {
                TextRef.stringRes(
                    R.string.general_snackbar_download_quota_exceeded_error,
                )
            }
            showSnackbar(SnackbarMessage(text = res, isError = true))
        }
    }
}
