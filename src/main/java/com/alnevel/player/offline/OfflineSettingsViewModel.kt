/*
 * Keeps the offline Wi-Fi-only sync flag for a settings screen. The flag is read from
 * UserPreferences once at construction and held in a private state flow. That flow is mapped into
 * a ViewState carrying both the flag and its toggle callback, so the UI reads and writes through
 * one object.
 */
package com.alnevel.player.offline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.storage.UserPreferences
import com.alnevel.player.util.mapState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class OfflineSettingsViewModel @Inject constructor(
    private val userPreferences: UserPreferences,
) : ViewModel() {
    private val state = MutableStateFlow(
        State(
            wifiSyncEnabled = userPreferences.isOfflineOnlySyncOnWifi(),
        ),
    )

    val viewState: StateFlow<ViewState> = state.mapState { state ->
        ViewState(
            wifiSyncEnabled = state.wifiSyncEnabled,
            onToggleWifiSync = ::onToggleWifiSync,
        )
    }

    private fun onToggleWifiSync(value: Boolean) {
        viewModelScope.launch { userPreferences.setOfflineOnlySyncOnWifi(value) }
        // The in-memory flag changes at once, without waiting for the launched preference write to
        // finish.
        state.update { it.copy(wifiSyncEnabled = value) }
    }

    private data class State(
        val wifiSyncEnabled: Boolean,
    )

    data class ViewState(
        val wifiSyncEnabled: Boolean,
        val onToggleWifiSync: (Boolean) -> Unit,
    )
}
