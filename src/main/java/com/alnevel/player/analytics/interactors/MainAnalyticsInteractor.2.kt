package com.alnevel.player.analytics.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.scan

/**
 * Pairs each value with the one before it, e.g. 1,2,3 emits (1,2),(2,3); any pair holding a null
 * is skipped.
 */
internal fun <T> Flow<T>.paired(): Flow<Pair<T, T>> =
    scan(Pair(null, null) as Pair<T?, T?>) { acc, v -> acc.second to v }
        .mapNotNull {
            val first = it.first
            val second = it.second
            when {
                first == null -> null
                second == null -> null
                else -> Pair<T, T>(first, second)
            }
        }
