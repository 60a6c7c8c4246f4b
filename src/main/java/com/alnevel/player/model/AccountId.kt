/*
 * Typed, parcelable wrapper around an account identifier string.
 */
package com.alnevel.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountId(val value: String) : Parcelable
