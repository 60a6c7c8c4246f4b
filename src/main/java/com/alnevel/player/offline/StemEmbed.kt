package com.alnevel.player.offline

import com.alnevel.player.model.AudioUrl
import com.alnevel.player.model.S3TrackId
import com.alnevel.player.model.WaveformUrl

/**
 * Stored for every entry. The offline path is added from the entry when rebuilding the Stem.
 */
internal data class StemEmbed(
    val s3TrackId: S3TrackId,
    val waveformUrl: WaveformUrl,
    val lqMp3Url: AudioUrl
)
