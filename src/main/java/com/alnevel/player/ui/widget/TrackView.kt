/*
 * Groups the text, flags, cover art, options, callbacks and optional waveform and offline-icon
 * state that one track row needs into a single immutable value.
 */
package com.alnevel.player.ui.widget

import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.player.ProgressState
import com.alnevel.player.tracks.WaveformData
import kotlinx.coroutines.flow.StateFlow

data class TrackView(
    val primaryText1: String,
    val primaryText2: String?,
    val primaryTextMaxLines: Int,
    val secondaryText1: String,
    val secondaryText2: String?,
    val tertiaryText: String?,
    val isActive: Boolean,
    val isPlaying: Boolean,
    val hasVocals: Boolean,
    val isExplicit: Boolean,
    val bpm: Int?,
    val coverArtUrls: CoverArtUrls,
    val onIndexSeen: (Int) -> Unit,
    val options: List<TrackOption>,
    val waveform: Waveform?,
    val offlineIcon: OfflineIconState?,
    val onTap: () -> Unit,
    val enabled: Boolean
) {
    /**
     * Waveform inputs: progress is observed through a StateFlow, while seeking and loading are
     * suspend calls that must run in a coroutine, and load may yield null.
     */
    data class Waveform(
        val key: Any,
        val progressProvider: StateFlow<ProgressState.Known>,
        val onSeek: suspend (from: Int, to: Int) -> Unit,
        val load: suspend () -> WaveformData?
    )
}
