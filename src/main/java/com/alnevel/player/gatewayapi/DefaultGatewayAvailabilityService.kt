/*
 * This singleton holds the latest gateway availability status and reverts any non-Available status
 * to Available after two minutes. Reports go through tryEmit into a one-slot replay flow that
 * drops the oldest value, so reporting never suspends. The state property mirrors that flow as a
 * StateFlow that starts at Available. The collector launched in init uses collectLatest, so a new
 * report cancels any pending expiry timer. For example, reporting Unavailable and then
 * PlannedMaintenance one minute later restores Available two minutes after the second report.
 */
package com.alnevel.player.gatewayapi

import com.alnevel.player.app.Global
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@Singleton
internal class DefaultGatewayAvailabilityService @Inject constructor(@Global coroutineScope: CoroutineScope) :
    GatewayAvailabilityService {

    private val DEFAULT_EXPIRY = 2.minutes

    private val _state = MutableSharedFlow<GatewayAvailabilityStatus>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val state: StateFlow<GatewayAvailabilityStatus> =
        _state.stateIn(
            scope = coroutineScope,
            started = SharingStarted.Eagerly,
            initialValue = GatewayAvailabilityStatus.Available
        )

    init {
        coroutineScope.launch {
            _state.collectLatest { status ->
                when (status) {
                    GatewayAvailabilityStatus.Unavailable -> {
                        delay(DEFAULT_EXPIRY)
                        reportGatewayAvailabilityStatus(GatewayAvailabilityStatus.Available)
                    }
                    // Available needs no timer, but its arrival still cancels any pending expiry.
                    GatewayAvailabilityStatus.Available -> {
                    }
                    is GatewayAvailabilityStatus.PlannedMaintenance -> {
                        delay(DEFAULT_EXPIRY)
                        reportGatewayAvailabilityStatus(GatewayAvailabilityStatus.Available)
                    }
                }
            }
        }
    }

    override fun reportGatewayAvailabilityStatus(status: GatewayAvailabilityStatus) {
        _state.tryEmit(status)
    }
}
