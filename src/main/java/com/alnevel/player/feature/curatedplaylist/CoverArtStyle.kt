/*
 * Declares two internal cover art styles, PLAYLIST and FIRST_TRACK.
 */
package com.alnevel.player.feature.curatedplaylist

internal enum class CoverArtStyle {
    PLAYLIST, FIRST_TRACK
}
