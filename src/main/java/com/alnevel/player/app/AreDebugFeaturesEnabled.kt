/*
 * Single-method check, callable like a function, reporting whether debug features are on.
 */
package com.alnevel.player.app

fun interface AreDebugFeaturesEnabled {
    operator fun invoke(): Boolean
}
