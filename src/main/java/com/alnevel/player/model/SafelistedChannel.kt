/*
 * Holds one safelisted channel as a parcelable value, so it can be passed through Android bundles
 * and intents.
 */
package com.alnevel.player.model

import android.os.Parcelable
import java.time.Instant
import kotlinx.parcelize.Parcelize

@Parcelize
data class SafelistedChannel(
    val licenseId: LicenseId,
    val externalChannelId: ExternalChannelId,
    val type: Platform,
    val link: WebUrl,
    val thumbnail: ImageUrl?,
    val title: String,
    val validFrom: Instant,
    val active: Boolean,
) : Parcelable {
    /**
     * Separate wrapper types keep external channel ids and license ids from being swapped for each
     * other.
     */
    @Parcelize
    data class ExternalChannelId(val value: String) : Parcelable

    @Parcelize
    data class LicenseId(val value: String) : Parcelable
}
