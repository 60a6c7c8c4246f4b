/*
 * Bundles a stem's track id, waveform URL and MP3 URL, with ColumnInfo giving each property its
 * Room column name.
 */
package com.alnevel.player.offline

import androidx.room.ColumnInfo
import com.alnevel.player.model.AudioUrl
import com.alnevel.player.model.S3TrackId
import com.alnevel.player.model.WaveformUrl

data class StemEmbed(
    @ColumnInfo(name = "s3_track_id") val s3TrackId: S3TrackId,
    @ColumnInfo(name = "waveform_url") val waveformUrl: WaveformUrl,
    @ColumnInfo(name = "lq_mp3_url") val lqMp3Url: AudioUrl
)
