/*
 * A shared no-argument callback whose every call does nothing and returns Unit.
 */
package com.alnevel.player.feature.search

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
