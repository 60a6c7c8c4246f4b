package com.alnevel.player.network

import android.net.ConnectivityManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

/**
 * A [StateFlow] of [NetworkStatus] that monitors the network only while it has active collectors.
 *
 * When the flow gets its first collector, the current [NetworkStatus] is read from the [ConnectivityManager]
 * and then updates of the network status are forwarded until there are no more collectors.
 * Reading [value] always queries the current network status and stores it.
 */
internal class NetworkStatusStateFlow(
    private val connectivityManager: ConnectivityManager,
    scope: CoroutineScope
) : StateFlow<NetworkStatus> {
    private val inner = MutableStateFlow(getCurrentNetworkStatus(connectivityManager))

    private val networkStatusFlow = connectivityManagerNetworkStatusFlow(connectivityManager)

    init {
        inner.subscriptionCount
            .map { count ->
                count > 0
            }
            .distinctUntilChanged()
            .transformLatest { hasSubscribers ->
                if (hasSubscribers) {
                    // Re-read first, because inner may still hold a value from before monitoring
                    // stopped.
                    emit(getCurrentNetworkStatus(connectivityManager))
                    emitAll(networkStatusFlow)
                }
            }
            .onEach { inner.value = it }
            .launchIn(scope)
    }

    /**
     * Each read queries ConnectivityManager, so it is current even without collectors.
     */
    override val value: NetworkStatus
        get() = getCurrentNetworkStatus(connectivityManager).also { inner.value = it }

    override val replayCache: List<NetworkStatus>
        get() = inner.replayCache

    override suspend fun collect(collector: FlowCollector<NetworkStatus>): Nothing {
        inner.collect(collector)
    }
}
