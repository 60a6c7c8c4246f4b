/*
 * User record with email-verification and employee flags; only its nested Id, a string wrapper
 * printing its raw value, is parcelable.
 */
package com.alnevel.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

data class User(val id: Id,
                val email: String,
                val emailVerified: Boolean,
                val isEmployee: Boolean,
                val mainAccountId: AccountId) {
    @Parcelize
    data class Id(val value: String) : Parcelable {
        override fun toString(): String = value
    }
}
