/*
 * Holds a serializable waveform with its bits, its length and a list of integer values.
 */
package com.alnevel.player.tracks

import kotlinx.serialization.Serializable

@Serializable
data class WaveformData(
    val bits: Int,
    val length: Int,
    val data: List<Int>,
)
