/*
 * Parcelable wrapper around an audio path string.
 */
package com.alnevel.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioPath(val value: String) : Parcelable {
    /**
     * Prints the bare path rather than the data-class form.
     */
    override fun toString(): String = value
}
