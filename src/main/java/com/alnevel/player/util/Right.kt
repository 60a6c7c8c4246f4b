/*
 * Right case of Either: holds the right value, and left always reads null.
 */
package com.alnevel.player.util

data class Right<out R>(override val right: R) : Either<Nothing, R> {
    override val left: Nothing? get() = null
}
