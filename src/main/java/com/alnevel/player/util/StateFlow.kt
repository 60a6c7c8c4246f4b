/*
 * Derives read-only StateFlows from one to four source StateFlows. Each function packs its sources
 * into an array and passes it, with a lambda, to CombinedStateFlowUnsafe. The lambda casts each
 * array slot back to its type by index, so the array order must match the order of the transform's
 * parameters.
 */
package com.alnevel.player.util

import kotlinx.coroutines.flow.StateFlow

/**
 * Single-source case: the one value sits at index 0.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> StateFlow<T>.mapState(transform: (T) -> R): StateFlow<R> =
    CombinedStateFlowUnsafe(arrayOf<StateFlow<*>>(this)) { values -> transform(values[0] as T) }

/**
 * Receiver form of the two-flow combineState, with the receiver passed as flow1.
 */
fun <T1, T2, R> StateFlow<T1>.flowCombineState(
    flow: StateFlow<T2>,
    transform: (T1, T2) -> R,
): StateFlow<R> = combineState(this, flow, transform)

@Suppress("UNCHECKED_CAST")
fun <T1, T2, R> combineState(
    flow1: StateFlow<T1>,
    flow2: StateFlow<T2>,
    transform: (T1, T2) -> R,
): StateFlow<R> = CombinedStateFlowUnsafe(arrayOf<StateFlow<*>>(flow1, flow2)) { values ->
    transform(values[0] as T1, values[1] as T2)
}

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, R> combineState(
    flow1: StateFlow<T1>,
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    transform: (T1, T2, T3) -> R,
): StateFlow<R> = CombinedStateFlowUnsafe(arrayOf<StateFlow<*>>(flow1, flow2, flow3)) { values ->
    transform(values[0] as T1, values[1] as T2, values[2] as T3)
}

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, R> combineState(
    flow1: StateFlow<T1>,
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    flow4: StateFlow<T4>,
    transform: (T1, T2, T3, T4) -> R,
): StateFlow<R> = CombinedStateFlowUnsafe(arrayOf<StateFlow<*>>(flow1, flow2, flow3, flow4)) { values ->
    transform(values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4)
}
