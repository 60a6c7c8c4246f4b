package com.alnevel.player.offline

/**
 * Music entries also store this embed, with both lists empty.
 */
internal data class SoundEffectEmbed(
    val tags: List<String>,
    val categories: List<String>
)
