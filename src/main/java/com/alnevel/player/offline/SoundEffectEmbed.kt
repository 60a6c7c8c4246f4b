/*
 * Holds the tag and category lists that describe a sound effect.
 */
package com.alnevel.player.offline

data class SoundEffectEmbed(
    val tags: List<String>,
    val categories: List<String>
)
