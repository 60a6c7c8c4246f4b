/*
 * Shows the downloads-left dialog when the download status reports 5 or fewer downloads remaining.
 * The renewal date is formatted as a medium date in the resolved locale and the time zone from
 * Time. Nothing is shown if the status flow emits nothing, its first value yields no success, or
 * more than 5 remain.
 */
package com.alnevel.player.tracks

import com.alnevel.player.app.GetResolvedLocale
import com.alnevel.player.app.Time
import com.alnevel.player.app.dialog.Dialog
import com.alnevel.player.app.dialog.DialogController
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull

/**
 * Default implementation that triggers "Downloads left" dialog when user has ≤5 downloads remaining.
 *
 * Uses GetDownloadStatus to fetch current quota and formats the renewal date for the dialog.
 */
internal class DefaultTriggerDownloadsLeftDialog @Inject constructor(
    private val dialogController: DialogController,
    private val getDownloadStatus: GetDownloadStatus,
    private val getResolvedLocale: GetResolvedLocale,
    private val time: Time,
) : TriggerDownloadsLeftDialog {

    override suspend operator fun invoke() {
        // Only the first emission is read, so later quota updates don't reach this call.
        val status = getDownloadStatus().firstOrNull()?.success

        // Example: remaining 5 shows the dialog; remaining 6 does not.
        if (status != null && status.remaining <= 5) {
            // Holds a formatted date string, not a count of days; it is null when the status has
            // no renewal date.
            val daysUntilRenewal = status.renewalDate?.let { renewalDate ->
                DateTimeFormatter
                    .ofLocalizedDate(FormatStyle.MEDIUM)
                    .withLocale(getResolvedLocale())
                    .withZone(time.timeZone())
                    .format(renewalDate)
            }

            dialogController.set(
                Dialog.DownloadsLeft(
                    remaining = status.remaining,
                    renewalDate = daysUntilRenewal
                )
            )
        }
    }
}
