package com.alnevel.player.offline

import androidx.room.ColumnInfo

/**
 * The RoomDatabase allows us to store embedded data models in entities.
 */
data class MusicEmbed(
    val bpm: Int?,
    @ColumnInfo(name = "has_vocals") val hasVocals: Boolean,
    @ColumnInfo(name = "is_explicit") val isExplicit: Boolean,
    val moods: List<String>,
    val genres: List<String>,
)
