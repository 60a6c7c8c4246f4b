/*
 * Parcelable string wrapper whose toString returns the raw value.
 */
package com.alnevel.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UploadFileId(val value: String) : Parcelable {
    override fun toString(): String = value
}
