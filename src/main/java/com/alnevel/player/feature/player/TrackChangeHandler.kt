package com.alnevel.player.feature.player

import com.alnevel.player.model.Track
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles changes in the currently playing track within the [PlayerViewModel] context.
 *
 * When a track changes, this handler initiates actions like loading related
 * tracks and updating waveform data.
 *
 * @param scope The [CoroutineScope] to launch asynchronous tasks.
 * @param viewModel The [PlayerViewModel] instance.
 */
internal class TrackChangeHandler(
    private val scope: CoroutineScope,
    private val viewModel: PlayerViewModel
) {
    /**
     * Handles a track change event.
     *
     * If the provided [track] is not null, it triggers the asynchronous
     * loading of related tracks and waveform data.
     *
     * @param track The new track that became the current track.
     */
    suspend fun handle(track: Track?) {
        // With a null track nothing is launched, so the earlier related tracks and waveform remain
        // in the state.
        if (track != null) {
            // The two loads are launched separately, so neither waits for the other, and handle
            // returns without waiting for either.
            scope.launch { RelatedTracksLoader(viewModel, track).load() }
            scope.launch { WaveformUpdater(viewModel, track).load() }
        }
    }

}
