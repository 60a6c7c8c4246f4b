package com.alnevel.player.searchhistory

import androidx.room.TypeConverter
import com.alnevel.player.model.User

/**
 * Stores a user id as its plain string value.
 */
internal class IdConverter {
    @TypeConverter
    fun toUserId(value: String): User.Id = User.Id(value)

    @TypeConverter
    fun fromUserId(value: User.Id): String = value.value
}
