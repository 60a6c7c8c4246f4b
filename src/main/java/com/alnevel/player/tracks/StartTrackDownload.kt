/*
 * Suspend function that starts a track download from a permission requester, both track ids, list
 * context and an index.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.S3TrackId
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListContext
import com.alnevel.player.util.Result

fun interface StartTrackDownload : suspend (
    PermissionRequester,
    Track.Id,
    S3TrackId,
    TrackListContext,
    Int
) -> Result<Unit, StartTrackDownloadError>
