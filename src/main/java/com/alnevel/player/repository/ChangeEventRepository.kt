/*
 * Singleton hub that broadcasts ChangeEvents to all current collectors of changes, so late
 * collectors miss earlier events.
 */
package com.alnevel.player.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

@Singleton
class ChangeEventRepository @Inject constructor() {
    private val _changes = MutableSharedFlow<ChangeEvent>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val changes: Flow<ChangeEvent> = _changes

    fun add(event: ChangeEvent) {
        // tryEmit never suspends, and past 64 buffered events the oldest is dropped.
        _changes.tryEmit(event)
    }
}
