package com.alnevel.player.settings

import kotlinx.coroutines.flow.StateFlow

/**
 * A setting backed by [DataStore] that provides its current value as a [StateFlow].
 */
interface Setting<T> {
    /** The hot [StateFlow] of the current value. */
    val state: StateFlow<T>

    /** The current value. */
    val value get() = state.value
}
