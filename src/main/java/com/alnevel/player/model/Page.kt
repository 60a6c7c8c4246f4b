/*
 * Wraps one page of data together with its page number and the total page count.
 */
package com.alnevel.player.model

data class Page<T>(
    val number: Int,
    val totalPages: Int,
    val data: T,
)
