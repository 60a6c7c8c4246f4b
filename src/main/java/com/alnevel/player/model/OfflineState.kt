/*
 * Names three offline states, with no data or behaviour attached.
 */
package com.alnevel.player.model

enum class OfflineState {
    Available,
    Downloading,
    Pending,
}
