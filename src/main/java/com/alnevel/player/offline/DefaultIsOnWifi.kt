/*
 * Reports, as a flow, whether the device is on Wi-Fi, using the system connectivity service.
 */
package com.alnevel.player.offline

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.getSystemService
import com.alnevel.player.util.logWarn
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class DefaultIsOnWifi @Inject constructor(
    @ApplicationContext private val context: Context,
): IsOnWifi {

    /**
     * Looked up once per instance, and null if the system returns no service.
     */
    private val connectivityManager = context.getSystemService<ConnectivityManager>()

    override fun invoke(): Flow<Boolean> {
        // Without the service, the flow emits a single false and then completes.
        return connectivityManager?.requestWifiActiveFlow() ?: run {
            logWarn("IsOnWifi", "Failed to get ConnectivityManager. Falling back to false.")
            flowOf(false)
        }
    }

}
