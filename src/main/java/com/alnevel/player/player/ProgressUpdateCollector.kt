/*
 * On each trigger, reads progress from the holder's main player through reportProgress and stores
 * valid reports in the audio player's progress state; invalid reports leave it unchanged.
 */
package com.alnevel.player.player

import kotlinx.coroutines.flow.FlowCollector

internal class ProgressUpdateCollector<T>(
    private val audioPlayer: ExoAudioPlayer,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // When use yields null, progress is set to Unknown rather than left as it was.
        val progress = audioPlayer.playerHolder.use { player, _ ->
            with(audioPlayer) {
                reportProgress(player)
            }
        } ?: ProgressReport.Valid(ProgressState.Unknown)

        when (progress) {
            is ProgressReport.Valid -> audioPlayer._progressState.value = progress.progressState
            ProgressReport.Invalid -> Unit
        }
    }
}
