/*
 * Lists the browse tabs; their declaration order sets pager page indices 0 to 3.
 */
package com.alnevel.player.feature.browse

enum class BrowseTab { GENRES, MOODS, THEMES, SOUND_EFFECTS }
