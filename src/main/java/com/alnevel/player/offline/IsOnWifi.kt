/*
 * Turns ConnectivityManager's default-network callbacks into a flow of whether the current default
 * network uses Wi-Fi. Values are pushed from the callback while the flow is collected. If
 * registration throws, the flow emits a single false and completes.
 */
package com.alnevel.player.offline

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.alnevel.player.util.logWarn
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged

private const val TAG = "IsOnWifi"

interface IsOnWifi {
    operator fun invoke(): Flow<Boolean>
}

/**
 * Equal consecutive values are dropped, and a slow collector only receives the latest value.
 */
internal fun ConnectivityManager.requestWifiActiveFlow(): Flow<Boolean> = callbackFlow {
    val cb = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // A network whose capabilities can't be read counts as not Wi-Fi.
            trySend(getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false)
        }

        override fun onLost(network: Network) {
            trySend(false)
        }
    }
    try {
        registerDefaultNetworkCallback(cb)
    } catch (e: Exception) {
        // Unexpected, opt for conservative approach
        logWarn(TAG, "Failed to register network callback", e)
        // Emitting false before closing gives collectors a definite answer instead of an empty
        // flow.
        trySend(false)
        close()
        return@callbackFlow
    }
    // Suspends until collection stops, then unregisters the callback so it doesn't outlive the
    // flow.
    awaitClose { unregisterNetworkCallback(cb) }
}
    .distinctUntilChanged()
    .conflate()
