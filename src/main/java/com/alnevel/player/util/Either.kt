package com.alnevel.player.util

/**
 * Holds a left or a right value; the other property is null.
 */
sealed interface Either<out L, out R> {
    val left: L?
    val right: R?
}

/**
 * right is always null, so a Left never holds a right value.
 */
data class Left<out L>(override val left: L) : Either<L, Nothing> {
    override val right: Nothing? get() = null
}
