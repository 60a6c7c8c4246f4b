package com.alnevel.player.settings

/**
 * A setting backed by [DataStore] that provides its current value as a [StateFlow]
 * and a [set] function to update it.
 */
interface MutableSetting<T> : Setting<T> {
    /**
     * Updates this setting with a new [value]. If the value converts to a null preference, the
     * setting is cleared. [set] returns after the underlying [DataStore] is updated.
     */
    suspend fun set(value: T)
}
