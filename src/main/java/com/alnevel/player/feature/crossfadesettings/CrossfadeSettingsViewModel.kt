/*
 * Backs a bottom sheet that edits the crossfade duration. The slider writes a float into local
 * state. Save rounds it to whole seconds, reports it to analytics, stores it in user preferences
 * and then signals the sheet to close, while Cancel only signals closing. initialize seeds the
 * slider from the sheet's data.
 */
package com.alnevel.player.feature.crossfadesettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.analytics.interactors.MainAnalyticsInteractor
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.storage.UserPreferences
import com.alnevel.player.util.mapState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CrossfadeSettingsViewModel @Inject constructor(
    userPreferences: UserPreferences,
    private val mainAnalyticsInteractor: MainAnalyticsInteractor,
) : ViewModel() {

    /**
     * The buffer lets Cancel's tryEmit succeed with no collector waiting, and past two pending
     * events the oldest is dropped.
     */
    private val _closeSheetEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 2,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val closeSheetEvents: Flow<Unit> = _closeSheetEvents.asSharedFlow()

    /**
     * The value stays zero until initialize supplies the initial duration.
     */
    private val stateFlow = MutableStateFlow(State(crossfadeDurationSeconds = 0f))
    val viewState: StateFlow<ViewState> = stateFlow.mapState { state ->
        ViewState(
            crossfadeSliderValue = state.crossfadeDurationSeconds,
            onCrossfadeSliderValueChanged = { newValue ->
                stateFlow.update { it.copy(crossfadeDurationSeconds = newValue) }
            },
            onClickSave = {
                viewModelScope.launch {
                    // Uses the state this view state was built from, so the slider value at the
                    // time of the tap; for example, 4.6 rounds to 5.
                    val crossfadeDuration = state.crossfadeDurationSeconds.roundToInt()
                    mainAnalyticsInteractor.crossfadeDurationChanged(
                        durationSeconds = crossfadeDuration,
                    )

                    userPreferences.setCrossfadeDurationSeconds(crossfadeDuration)
                    // Closing is signalled only after the analytics call and the preference write
                    // return.
                    _closeSheetEvents.emit(Unit)
                }
            },
            onClickCancel = {
                _closeSheetEvents.tryEmit(Unit)
            },
        )
    }

    fun initialize(data: ModalBottomSheet.CrossfadeMenuData) {
        stateFlow.update {
            it.copy(crossfadeDurationSeconds = data.initialDurationSeconds.toFloat())
        }
    }
}
