package com.alnevel.player.offline

/**
 * The RoomDatabase allows us to store embedded data models in entities.
 */
data class MusicEmbed(
    val bpm: Int?,
    val hasVocals: Boolean,
    val isExplicit: Boolean,
    val moods: List<String>,
    val genres: List<String>,
)
