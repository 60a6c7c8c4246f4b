/*
 * Kind of playlist entry, stored in the entry row's type column.
 */
package com.alnevel.player.offline

enum class DbPlaylistEntryType {
    MUSIC,
    SFX,
}
