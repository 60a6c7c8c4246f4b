/*
 * Holds the app-wide network status as one StateFlow, chosen once at construction. When the system
 * ConnectivityManager is present, the state comes from a status flow built on it and the global
 * coroutine scope. Otherwise the state is fixed at Available.
 */
package com.alnevel.player.network

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import com.alnevel.player.app.Global
import com.alnevel.player.util.logWarn
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class NetworkStatusRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    @Global scope: CoroutineScope
) {
    val state: StateFlow<NetworkStatus>

    init {
        val connectivityManager = ContextCompat.getSystemService(
            /* context = */ context,
            /* service = */ ConnectivityManager::class.java
        )

        state = when {
            connectivityManager != null -> {
                NetworkStatusStateFlow(connectivityManager = connectivityManager, scope = scope)
            }
            else -> {
                logWarn(
                    NetworkStatusRepository::class.java.simpleName,
                    "Could not get ConnectivityManager. Defaulting to always available",
                    null
                )
                // A MutableStateFlow that nothing updates never changes, so without a
                // ConnectivityManager every reader sees Available for the repository's lifetime.
                MutableStateFlow(NetworkStatus.Available)
            }
        }
    }
}
