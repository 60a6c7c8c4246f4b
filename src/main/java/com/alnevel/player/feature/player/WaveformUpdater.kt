package com.alnevel.player.feature.player

import com.alnevel.player.model.Track
import kotlinx.coroutines.flow.update

/**
 * A helper class responsible for loading and updating the waveform data for a given [Track]
 * within a [PlayerViewModel].
 *
 * @property viewModel The [PlayerViewModel] instance that manages the UI state.
 * @property track The [Track] for which the waveform data needs to be loaded.
 */
internal class WaveformUpdater(
    private val viewModel: PlayerViewModel,
    private val track: Track
) {
    /**
     * Loads the waveform data for the provided [track] and updates the
     * [PlayerViewModel]'s state with the new waveform data.
     */
    suspend fun load() {
        // Only the success value is kept for the state, and any failure detail is dropped here.
        val result = viewModel.waveformLoader.load(track.stem.waveformUrl).success
        // This overwrites waveformData no matter which track is current by the time the load
        // finishes.
        viewModel._state.update {
            it.copy(waveform = result)
        }
    }
}
