/*
 * Chooses whether a search targets music or sound effects.
 */
package com.alnevel.player.model

enum class SearchMode {
    MUSIC,
    SFX,
}
