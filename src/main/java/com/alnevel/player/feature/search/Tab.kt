/*
 * Lists the search screen's tabs, each with a fixed string id.
 */
package com.alnevel.player.feature.search

enum class Tab(val id: String) {
    MUSIC("music"),
    SFX("sound_effects"),
}
