/*
 * Holds the unrounded slider value, in seconds, until Save rounds it.
 */
package com.alnevel.player.feature.crossfadesettings

internal data class State(val crossfadeDurationSeconds: Float)
