package com.alnevel.player.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * One-time events: collecting takes each event out of the queue, so every pushed event is
 * delivered to exactly one collector, once. Events pushed while nobody collects wait in the queue.
 */
interface EventQueue<out T> : Flow<T>

interface MutableEventQueue<T> : EventQueue<T> {
    fun push(event: T)
}

fun <T> mutableEventQueue(): MutableEventQueue<T> = ChannelEventQueue(Channel(Channel.UNLIMITED))

private class ChannelEventQueue<T>(
    private val channel: Channel<T>,
) : MutableEventQueue<T>, Flow<T> by channel.receiveAsFlow() {
    override fun push(event: T) {
        // The channel is unlimited and never closed, so trySend always succeeds.
        channel.trySend(event)
    }
}

/**
 * Hands each event of the queue to handler while this composable is in the composition.
 */
@Composable
fun <T> EventHandler(event: EventQueue<T>, handler: suspend (T) -> Unit) {
    val currentHandler by rememberUpdatedState(handler)
    LaunchedEffect(event) {
        event.collect { currentHandler(it) }
    }
}
