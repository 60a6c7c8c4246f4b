/*
 * Lists the six kinds of filter in a fixed declaration order.
 */
package com.alnevel.player.model

enum class FilterType {
    GENRE, MOOD, VOCALS, TAGS, BPM, LENGTH
}
