/*
 * Builds one track row view per queue entry for a tracklist, pairing each track with the backing
 * item at the same index. A caller's configure block fills a DefaultTracklistConfiguration, whose
 * settings decide row enabling, offline icons, waveforms, option menus and an extra click action.
 * Whether a row is active is read from the audio player's current track, which picks between
 * seeking within playback and starting the track anew. Each row's waveform follows live player
 * progress only while the row is active.
 */
package com.alnevel.player.ui

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.TrackListAnalyticsInteractor
import com.alnevel.player.likedsounds.LikeTrack
import com.alnevel.player.likedsounds.UnlikeTrack
import com.alnevel.player.model.OfflineState
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.Queue
import com.alnevel.player.model.Track
import com.alnevel.player.player.PlayTrack
import com.alnevel.player.player.PlayTrackAtTime
import com.alnevel.player.player.PlayerState
import com.alnevel.player.player.ProgressState
import com.alnevel.player.player.ReadableAudioPlayer
import com.alnevel.player.player.Seek
import com.alnevel.player.playlist.AddToPlaylist
import com.alnevel.player.tracks.StartTrackDownload
import com.alnevel.player.tracks.WaveformLoader
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.ui.widget.asView
import com.alnevel.player.util.mapState

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow

class DefaultCreateTrackViews @Inject constructor(
    private val playTrack: PlayTrack,
    private val playTrackAtTime: PlayTrackAtTime,
    private val seek: Seek,
    private val addToPlaylist: AddToPlaylist,
    private val likeTrack: LikeTrack,
    private val unlikeTrack: UnlikeTrack,
    private val startTrackDownload: StartTrackDownload,
    private val trackListAnalyticsInteractor: TrackListAnalyticsInteractor,
    private val waveformLoader: WaveformLoader,
    private val audioPlayer: ReadableAudioPlayer,
    private val showSnackbar: ShowSnackbar
) : CreateTrackViews {

    /**
     * Uses the queue itself as the backing items, so the size check in the general overload holds.
     */
    override fun <T: Track> invoke(
        queue: Queue<*, T>,
        playerState: PlayerState,
        configure: TracklistConfiguration<T>.() -> Unit
    ) = invoke(queue,
        queue,
        playerState,
        configure)

    override fun <T> invoke(
        backingItems: List<T>,
        queue: Queue<*, *>,
        playerState: PlayerState,
        configure: TracklistConfiguration<T>.() -> Unit
    ): List<TrackView> {
        // Rows are paired with backing items by index, so a size mismatch throws
        // IllegalArgumentException before any view is built.
        require(backingItems.size == queue.size) { "Backing items and queue must have the same size" }

        val configuration = DefaultTracklistConfiguration(
            queue,
            addToPlaylist,
            likeTrack,
            unlikeTrack,
            startTrackDownload,
            trackListAnalyticsInteractor,
            showSnackbar,
            configure
        )

        // Configuration values are read once here and shared by every row built below.
        val onActionClickFunction = configuration.onClickExtraAction
        val onSeenFunction = configuration.buildOnSeenFunction()
        val extractOfflineState = configuration.playlistOfflineEnabled
        val canClickDisabled = configuration.disableIfNotAvailableOffline
        val canOpenOptions = configuration.disableOptions.not()

        return queue.mapIndexed { index: Int, track: Track ->
            val item = backingItems[index]
            // Offline state exists only when playlist offline support is enabled and the item is a
            // PlaylistEntry; any other item yields null.
            val offlineState = if (extractOfflineState && item is PlaylistEntry) {
                item.offlineState
            } else null
            // With disableIfNotAvailableOffline off, every row is enabled; with it on, only
            // Available rows are, so items without an offline state (null) end up disabled.
            val enabled = canClickDisabled.not() || offlineState == OfflineState.Available
            // Progress shown when the track isn't playing: position 0 over the full length, e.g. a
            // 3-minute track gives Known(0, 180000).
            val inactiveProgressState = ProgressState.Known(0, track.length.inWholeMilliseconds.toInt())

            // isActive is evaluated here at build time for the flags and progress source, but
            // again at call time inside onSeek, so seeking follows the player's current track even
            // if the views are stale.
            track.asView(
                isActive = isActive(track),
                isPlaying = isActive(track) && playerState.isPlaying,
                onSeen = onSeenFunction,
                options = configuration.buildTrackOptions(
                    items = backingItems,
                    queue = queue,
                    index = index,
                    canOpenOptions
                ),
                waveform = if (configuration.hideWaveforms.not()) TrackView.Waveform(
                    key = track.stem.s3trackId.value,
                    progressProvider = if (isActive(track)) audioPlayer.progressState.mapState { state ->
                        state as? ProgressState.Known ?: inactiveProgressState
                    } else MutableStateFlow(inactiveProgressState),
                    // Seek within the current track, otherwise start this track at the chosen position
                    onSeek = { previousPositionMs, positionMs ->
                        if (isActive(track)) {
                            seek(positionMs, AnalyticsConstants.TrackScrubbed.UIOrigin.TRACKLIST_WAVEFORM, previousPositionMs)
                        } else {
                            playTrackAtTime(track, positionMs, queue, AnalyticsConstants.TrackPlayed.PlayEventOrigin.TRACKLIST_ITEM)
                        }
                    },
                    load = {
                        waveformLoader.load(track.stem.waveformUrl).success
                    }
                ) else null,
                onClick = {
                    playTrack(track, queue, AnalyticsConstants.TrackPlayed.PlayEventOrigin.TRACKLIST_ITEM)
                    onActionClickFunction?.invoke(item)
                },

                offlineIcon = if (extractOfflineState && item is PlaylistEntry) {
                    // Uses the same condition as offlineState above, so an icon appears only for
                    // rows that also have an offline state.
                    item.offlineState.toOfflineIconState()
                } else null,
                enabled = enabled
            )
        }
    }

    /**
     * Compares ids against the player's current value at each call; with no current track no row
     * is active.
     */
    private fun isActive(track: Track) =
        audioPlayer.playerState.value.currentTrack?.id == track.id

    companion object
}
