/*
 * Success case of Result: holds the value, and failure always reads null.
 */
package com.alnevel.player.util

data class Success<out S>(override val success: S) : Result<S, Nothing> {
    override val failure: Nothing? get() = null
}
