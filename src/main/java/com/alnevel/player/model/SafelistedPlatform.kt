/*
 * Groups a platform's safelisted channels with that platform's limit and count.
 */
package com.alnevel.player.model

data class SafelistedPlatform(
    val limit: Int,
    val count: Int,
    val type: Platform,
    val channels: List<SafelistedChannel>,
)
