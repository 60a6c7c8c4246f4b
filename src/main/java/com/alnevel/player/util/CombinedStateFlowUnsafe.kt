/*
 * Presents several StateFlows as one StateFlow whose value is a transform of all their current
 * values. Reading value and collecting both go through a one-entry cache keyed by the source
 * values, so equal inputs reuse the last result instead of calling transform again. Collect also
 * skips any result equal to the last one it emitted.
 */
package com.alnevel.player.util

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

internal class CombinedStateFlowUnsafe<R>(
    private val sources: Array<StateFlow<*>>,
    private val transform: (Array<Any?>) -> R
) : StateFlow<R> {
    @Suppress("UNCHECKED_CAST")
    override val value: R
        get() = getOrCreateCached(Array(sources.size) { sources[it].value })

    override val replayCache: List<R>
        get() = listOf(value)

    private var cache: Pair<Array<out Any?>, R>? = null

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<R>): Nothing {
        // EMPTY is private, so it equals no result and the first combined result is always
        // emitted.
        var lastTransformed: R? = EMPTY as R
        combine(*sources) { getOrCreateCached(it) }
            .collect {
                if (lastTransformed != it) {
                    lastTransformed = it
                    collector.emit(it)
                }
            }

        error("collect should never return")
    }

    @Suppress("UNCHECKED_CAST")
    internal fun getOrCreateCached(sourceValues: Array<Any?>): R {
        val current = cache
        return if (current != null &&
            current.first.contentEquals(sourceValues)
        ) {
            current.second
        } else {
            transform(sourceValues).also {
                cache = Pair(sourceValues, it)
            }
        }
    }

    private companion object {
        private val EMPTY = Any()
    }
}
