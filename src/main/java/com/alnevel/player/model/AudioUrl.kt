/*
 * Parcelable wrapper around an audio URL string.
 */
package com.alnevel.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioUrl(val value: String) : Parcelable {
    /**
     * Prints the bare URL rather than the data-class form.
     */
    override fun toString(): String = value
}
