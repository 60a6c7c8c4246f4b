@file:JvmName("DataStoreWithStateKt")

package com.alnevel.player.settings

import androidx.datastore.core.DataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Creates a [DataStoreWithState] wrapping this [DataStore] by exposing its cold [Flow] of [data] as
 * a hot [StateFlow] started in [scope].
 */
suspend fun <T> DataStore<T>.withState(scope: CoroutineScope): DataStoreWithState<T> {
    // The suspending stateIn waits for the first stored value, so data.value is readable as soon
    // as this returns.
    val stateFlow = data.stateIn(scope)
    // Writes still go through the wrapped store; only data is replaced.
    return object : DataStoreWithState<T>, DataStore<T> by this {
        override val data = stateFlow
    }
}
