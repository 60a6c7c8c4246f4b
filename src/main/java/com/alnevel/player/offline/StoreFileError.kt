/*
 * Two failure kinds for storing a file: out of space, or unknown.
 */
package com.alnevel.player.offline

enum class StoreFileError {
    OutOfSpace,
    Unknown,
}
