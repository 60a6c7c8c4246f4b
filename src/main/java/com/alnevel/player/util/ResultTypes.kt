package com.alnevel.player.util

/**
 * Either a Success holding success or a Failure holding failure; the other property is null.
 */
sealed interface Result<out S, out F> {
    val success: S?
    val failure: F?
}

/**
 * success is always null; the Nothing success type lets a Failure stand for any Result<S, F>.
 */
data class Failure<out F>(override val failure: F) : Result<Nothing, F> {
    override val success: Nothing? get() = null
}
