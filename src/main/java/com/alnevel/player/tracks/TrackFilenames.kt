/*
 * Derives a download filename from a signed audio URL. It prefers the quoted filename in the
 * response-content-disposition query parameter, then the URL's last path segment, then a fixed
 * default.
 */
package com.alnevel.player.tracks

import android.net.Uri
import com.alnevel.player.model.AudioUrl
import com.alnevel.player.util.logError

/**
 * The capture is greedy, so for filename="a.mp3" it yields a.mp3, ending at the last quote.
 */
private val contentDispositionFilenameRegex = Regex("""filename="(.*)"""")

fun resolveTrackFilenameFromSignedAudioUrl(
    url: AudioUrl
): String {
    val uri = Uri.parse(url.value)
    val contentDisposition = uri.getQueryParameter("response-content-disposition")

    return contentDisposition
        ?.let { contentDispositionFilenameRegex.find(it) }
        ?.groups?.get(1)?.value
        ?: run {
            logError(
                TAG,
                "Could not parse filename from url '$url', falling back to last path segment."
            )
            // Reached when the parameter is missing or holds no quoted filename.
            uri.lastPathSegment ?: "track.mp3"
        }
}

private const val TAG = "TrackFilenames"
