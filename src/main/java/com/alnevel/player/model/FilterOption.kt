/*
 * Pairs a filter key with a name and an integer count.
 */
package com.alnevel.player.model

data class FilterOption(
    val key: String,
    val name: String,
    val count: Int,
)
