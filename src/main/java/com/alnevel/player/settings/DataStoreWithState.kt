package com.alnevel.player.settings

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.StateFlow

/**
 * A [DataStore] that provides its current [data] as a [StateFlow].
 */
interface DataStoreWithState<T> : DataStore<T> {
    /** The hot [StateFlow] of the current [DataStore] value. */
    override val data: StateFlow<T>
}
