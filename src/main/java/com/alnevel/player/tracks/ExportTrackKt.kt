@file:JvmName("ExportTrackKt")

package com.alnevel.player.tracks

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.alnevel.player.R
import com.alnevel.player.app.ModalBottomSheet
import java.nio.file.Path

/**
 * The mapping is one-to-one. QuotaExceeded surfaces as DownloadLimitReached.
 */
internal fun GenerateDownloadUrlError.toExportError(): ExportError =
  when (this) {
    GenerateDownloadUrlError.QuotaExceeded -> ExportError.DownloadLimitReached
    GenerateDownloadUrlError.AccountNotEntitled -> ExportError.AccountNotEntitled
    GenerateDownloadUrlError.Network -> ExportError.Network
    GenerateDownloadUrlError.Unknown -> ExportError.Unknown
  }

/**
 * Share Uri for a given file via a ACTION_SEND intent.
 *
 * In our case this will be presented to the app chooser
 *
 * @param file The file to share
 * @param trackContext The track context menu data of the shared track
 * @receiver Context
 */
internal fun Context.shareDownloadedFile(
  file: Path,
  trackContext: ModalBottomSheet.TrackContextMenuData
) {
  // getUriForFile throws IllegalArgumentException when the file lies outside the paths configured
  // for this provider authority.
  val uri: Uri =
    FileProvider.getUriForFile(
      this,
      getString(R.string.file_provider),
      file.toFile(),
    )
  Intent()
    .apply {
      action = Intent.ACTION_SEND
      putExtra(Intent.EXTRA_STREAM, uri)
      type = "audio/mpeg"
    }
    .let { intent ->
      val chooserReceiver =
        Intent(this, TrackingBroadcastReceiver::class.java)

      // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending broadcast, so only
      // the latest chooser reports its pick. It is mutable, as the chooser fills in the chosen
      // component.
      val pendingReceiver =
        PendingIntent.getBroadcast(
            this,
            0,
            chooserReceiver,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE,
          )
        .intentSender

      val choose = Intent.createChooser(intent, null, pendingReceiver)
      // This is set before the chooser starts. Because it is a shared static field, a later share
      // overwrites the menu data.
      TrackingBroadcastReceiver.ctxMenu = trackContext
      ContextCompat.startActivity(this, choose, null)
    }
}
