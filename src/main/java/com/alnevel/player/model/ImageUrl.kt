/*
 * A Parcelable image URL wrapper whose toString gives the bare string, not the data-class form.
 */
package com.alnevel.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageUrl(val value: String) : Parcelable {
    override fun toString(): String {
        return value
    }
}
