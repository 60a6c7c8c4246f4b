/*
 * Declares the suspend contract that turns a track id into a downloadable audio URL, or into a
 * GenerateDownloadUrlError.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.AudioUrl
import com.alnevel.player.model.Track
import com.alnevel.player.util.Result

internal interface GenerateDownloadUrl {
    suspend operator fun invoke(
        trackId: Track.Id
    ): Result<AudioUrl, GenerateDownloadUrlError>
}
