/*
 * Parcelable wrapper for a waveform URL string; toString yields the raw value.
 */
package com.alnevel.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WaveformUrl(val value: String) : Parcelable {
    override fun toString(): String = value
}
