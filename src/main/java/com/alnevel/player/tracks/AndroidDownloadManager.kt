/*
 * Queues an audio URL with the system download service, saving it as MP3 in the public Downloads
 * folder.
 */
package com.alnevel.player.tracks

import android.net.Uri
import android.os.Environment
import com.alnevel.player.model.AudioUrl
import android.app.DownloadManager as AndroidPlatformDownloadManager

class AndroidDownloadManager(private val manager: AndroidPlatformDownloadManager) : DownloadManager {

    override fun enqueue(url: AudioUrl) {
        val filename = resolveTrackFilenameFromSignedAudioUrl(url)

        val request = AndroidPlatformDownloadManager.Request(Uri.parse(url.value))
            .setMimeType("audio/mpeg")
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
            .setNotificationVisibility(AndroidPlatformDownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        manager.enqueue(request)
    }
}
