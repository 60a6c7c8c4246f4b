/*
 * Describes one stem's identifiers and low-quality MP3 location, and parcels it by hand.
 * writeToParcel emits the fields in declaration order and createFromParcel reads them back in that
 * same order, so a change to one must be mirrored in the other.
 */
package com.alnevel.player.model

import kotlinx.parcelize.parcelableCreator
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class Stem(
    val s3trackId: S3TrackId,
    val waveformUrl: WaveformUrl,
    val lqMp3Url: AudioUrl,
    val lqMp3Path: AudioPath?,
) : Parcelable {
    /**
     * Prefers the downloaded file when a path is set, giving a file Uri; otherwise it falls back
     * to the remote URL.
     */
    val playbackUri: Uri
        get() = if (lqMp3Path != null) {
            Uri.fromFile(File(lqMp3Path.value))
        } else {
            Uri.parse(lqMp3Url.value)
        }

    companion object CREATOR : Parcelable.Creator<Stem> {
        override fun createFromParcel(parcel: Parcel): Stem {
            return Stem(
                s3trackId = S3TrackId.CREATOR.createFromParcel(parcel),
                waveformUrl = parcelableCreator<WaveformUrl>().createFromParcel(parcel),
                lqMp3Url = parcelableCreator<AudioUrl>().createFromParcel(parcel),
                lqMp3Path = if (parcel.readInt() == 0) null else parcelableCreator<AudioPath>().createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<Stem?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        s3trackId.writeToParcel(parcel, flags)
        waveformUrl.writeToParcel(parcel, flags)
        lqMp3Url.writeToParcel(parcel, flags)
        // A 0/1 marker tells createFromParcel whether a path follows; a 0 restores null.
        if (lqMp3Path == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lqMp3Path.writeToParcel(parcel, flags)
        }
    }
}
