/*
 * Failure causes reported by downloads: network, file input and output, or other.
 */
package com.alnevel.player.util

enum class DownloadError {
    Network,
    FileIO,
    Unknown
}
