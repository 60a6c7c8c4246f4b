/*
 * Events sent out of the edit-playlist view model; Close is its only member.
 */
package com.alnevel.player.feature.playlist

sealed interface Event {
    object Close : Event
}
