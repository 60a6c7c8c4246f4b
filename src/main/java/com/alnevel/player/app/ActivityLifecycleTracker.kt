/*
 * Records lifecycle events from whatever LifecycleOwner it is registered on. As an app-wide
 * singleton, it exposes the latest state as a StateFlow and recent events as a SharedFlow.
 */
package com.alnevel.player.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.alnevel.player.util.logDebug
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class ActivityLifecycleTracker @Inject constructor() : LifecycleEventObserver {
    /**
     * Starts at INITIALIZED, so isInForeground returns false until the first event arrives.
     */
    private val _state = MutableStateFlow(Lifecycle.State.INITIALIZED)
    /**
     * With no replay, a buffer of 3 and DROP_OLDEST, tryEmit never suspends. A slow collector
     * loses the oldest events once more than three are pending.
     */
    private val _events = MutableSharedFlow<Lifecycle.Event>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val state: StateFlow<Lifecycle.State> = _state.asStateFlow()
    val events: SharedFlow<Lifecycle.Event> = _events.asSharedFlow()

    /**
     * True only for STARTED and RESUMED.
     */
    fun isInForeground(): Boolean = _state.value.isAtLeast(Lifecycle.State.STARTED)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The event is emitted before state is updated, so a collector of events may still read
        // the previous state.
        _events.tryEmit(event)
        _state.value = event.targetState
        logDebug(TAG, "New state: ${event.targetState}", null)
    }
}

private const val TAG = "ActivityLifecycleTracker"
