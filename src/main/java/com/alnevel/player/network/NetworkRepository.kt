/*
 * Reads Android connectivity in two ways: a one-shot check of the active network's internet
 * capability, and a cold flow that emits on default-network callbacks. Both fall back instead of
 * throwing. The check reports NotAvailable on errors, while the flow sends Available once and
 * completes if its callback cannot be registered.
 */
package com.alnevel.player.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.RemoteException
import com.alnevel.player.util.logWarn
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal fun getCurrentNetworkStatus(connectivityManager: ConnectivityManager): NetworkStatus {
    return try {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // A null result means no capabilities came back; it is reported as NotAvailable but logged
        // apart from an explicit false.
        when (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            true -> NetworkStatus.Available
            false -> NetworkStatus.NotAvailable
            null -> NetworkStatus.NotAvailable.also {
                logWarn(
                    ConnectivityManager::class.java.simpleName,
                    "No internet capabilities for active network",
                    null
                )
            }
        }
    } catch (e: RemoteException) {
        // RemoteException from the system service call is mapped to NotAvailable instead of
        // propagating.
        logWarn(ConnectivityManager::class.java.simpleName, "Failed to get internet capabilities", e)
        NetworkStatus.NotAvailable
    }
}

@OptIn(ExperimentalCoroutinesApi::class)
internal fun connectivityManagerNetworkStatusFlow(connectivityManager: ConnectivityManager): Flow<NetworkStatus> =
    callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(NetworkStatus.Available)
            }

            override fun onLost(network: Network) {
                trySend(NetworkStatus.NotAvailable)
            }
        }
        try {
            connectivityManager.registerDefaultNetworkCallback(callback)
        } catch (e: Exception) {
            logWarn(ProducerScope::class.java.simpleName, "Failed to register network callback", e)
            // Collectors then receive one Available followed by completion, so connectivity is
            // assumed rather than the stream waiting with no values.
            trySend(NetworkStatus.Available)
            close()
            return@callbackFlow
        }
        // Keeps the producer open until collection stops, then unregisters so the callback is not
        // left registered with the manager.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }
