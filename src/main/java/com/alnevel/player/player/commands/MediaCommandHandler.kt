/*
 * Turns a parsed media command into a call on the given AudioPlayer and, for the playback
 * commands, a matching analytics event whose origin is the system UI. The player and progress
 * states are read once, before any action, so every event describes the track, queue context,
 * index and position as they were before the command took effect. Liking is handed to the like and
 * unlike use cases, which receive the track, context, index and origin.
 */
package com.alnevel.player.player.commands

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor
import com.alnevel.player.likedsounds.IsLiked
import com.alnevel.player.likedsounds.LikeTrack
import com.alnevel.player.likedsounds.UnlikeTrack
import com.alnevel.player.model.PreviousButtonOutcome
import com.alnevel.player.player.AudioPlayer
import javax.inject.Inject

/**
 * Handles media commands and performs player actions accordingly.
 * This is where the actual playback control is done based on incoming commands.
 */
class MediaCommandHandler @Inject constructor(
    private val playerAnalyticsInteractor: PlayerAnalyticsInteractor,
    private val isLiked: IsLiked,
    private val likeTrack: LikeTrack,
    private val unlikeTrack: UnlikeTrack,
) {
    /**
     * Processes the given media command and performs the appropriate action on the audio player.
     */
    suspend fun handleCommand(audioPlayer: AudioPlayer, command: MediaCommand) {
        val playerState = audioPlayer.playerState.value
        val progressState = audioPlayer.progressState.value
        // With no current track or no queue, the handler does nothing, and this includes STOP and
        // RESET.
        val track = playerState.currentTrack ?: return
        val queue = playerState.queue ?: return
        val s3trackId = track.stem.s3trackId
        val trackId = track.id
        val context = queue.context
        // In analytics, -1 stands for an unknown index, while PREVIOUS below treats a missing
        // index as 0.
        val index = playerState.currentTrackIndex ?: -1
        val playedTimeMillis = progressState.progressMillis
        when (command) {
            MediaCommand.PLAY_PAUSE -> {
                // The choice comes from the snapshot. When playing, it pauses and logs a pause at
                // the snapshot position. Otherwise it resumes and logs a RESUME event, whereas
                // PLAY logs a PLAY event.
                if (playerState.isPlaying) {
                    audioPlayer.pause()
                    playerAnalyticsInteractor.trackPaused(
                        trackId = trackId,
                        s3trackId = s3trackId,
                        trackListContext = context,
                        queueIndex = index,
                        pauseTimeMs = playedTimeMillis,
                        pauseOrigin = AnalyticsConstants.TrackPaused.UIOrigin.SYSTEM_UI
                    )
                } else {
                    audioPlayer.resume()
                    playerAnalyticsInteractor.trackPlayed(
                        trackId,
                        s3trackId,
                        context,
                        index,
                        AnalyticsConstants.TrackPlayed.PlayEventType.RESUME,
                        AnalyticsConstants.TrackPlayed.PlayEventOrigin.SYSTEM_UI
                    )
                }
            }
            // Pauses and logs the pause without checking the current state, so an already paused
            // player still produces a pause event.
            MediaCommand.PAUSE -> {
                audioPlayer.pause()
                playerAnalyticsInteractor.trackPaused(
                    trackId,
                    s3trackId,
                    context,
                    index,
                    playedTimeMillis,
                    AnalyticsConstants.TrackPaused.UIOrigin.SYSTEM_UI
                )
            }
            // Resumes and logs a PLAY-type event without checking whether playback is already
            // running.
            MediaCommand.PLAY -> {
                audioPlayer.resume()
                playerAnalyticsInteractor.trackPlayed(
                    trackId,
                    s3trackId,
                    context,
                    index,
                    AnalyticsConstants.TrackPlayed.PlayEventType.PLAY,
                    AnalyticsConstants.TrackPlayed.PlayEventOrigin.SYSTEM_UI
                )
            }
            MediaCommand.PREVIOUS -> {
                // Example: index 3 gives 2, and index 0 or a missing index gives 0, so at the
                // start of the queue the computed previous track is the current one.
                val previousIndex = (playerState.currentTrackIndex ?: 0).minus(1).coerceAtLeast(0)
                // If the queue has no entry at that index, the command is dropped before the
                // player is touched.
                val prevTrack = queue.getOrNull(previousIndex) ?: return
                // The player decides whether to restart the current track or step back, and only
                // its outcome selects the analytics event.
                val previousOutcome = audioPlayer.playPreviousOrRestart()

                when (previousOutcome) {
                    // A restart is logged as a scrub on the current track from the snapshot
                    // position to 0.
                    PreviousButtonOutcome.SCRUB_TO_START -> {
                        playerAnalyticsInteractor.trackScrubbed(
                            trackId = trackId,
                            s3trackId = s3trackId,
                            trackListContext = context,
                            queueIndex = index,
                            scrubOrigin = AnalyticsConstants.TrackScrubbed.UIOrigin.SYSTEM_UI_SKIP_BACK,
                            fromTimeMs = playedTimeMillis,
                            toTimeMs = 0
                        )
                    }
                    // The event names the previous track, while queueIndex still carries the index
                    // from before the command.
                    PreviousButtonOutcome.SKIP_BACK -> {
                        playerAnalyticsInteractor.trackPlayed(
                            prevTrack.id,
                            prevTrack.stem.s3trackId,
                            context,
                            index,
                            AnalyticsConstants.TrackPlayed.PlayEventType.PREVIOUS,
                            AnalyticsConstants.TrackPlayed.PlayEventOrigin.SYSTEM_UI
                        )
                    }
                    else -> {}
                }
            }
            // The NEXT event carries the ids of the track that was playing before the skip.
            MediaCommand.NEXT -> {
                audioPlayer.playNext()
                playerAnalyticsInteractor.trackPlayed(
                    trackId,
                    s3trackId,
                    context,
                    index,
                    AnalyticsConstants.TrackPlayed.PlayEventType.NEXT,
                    AnalyticsConstants.TrackPlayed.PlayEventOrigin.SYSTEM_UI
                )
            }
            // The like state is read when the command arrives, so a liked track is unliked and an
            // unliked one is liked, each with the system player like-button origin.
            MediaCommand.TOGGLE_LIKE ->
                when (isLiked(trackId)) {
                    true -> unlikeTrack(
                        track,
                        context,
                        index,
                        AnalyticsConstants.PlaylistTrack.UIOrigin.SYSTEM_PLAYER_LIKE_BUTTON
                    )
                    false -> likeTrack(
                        track,
                        context,
                        index,
                        AnalyticsConstants.PlaylistTrack.UIOrigin.SYSTEM_PLAYER_LIKE_BUTTON
                    )
                }
            // STOP and RESET only act on the player, and no analytics event is sent for them here.
            MediaCommand.STOP -> {
                audioPlayer.stop()
            }
            MediaCommand.RESET -> {
                audioPlayer.reset()
            }
        }
    }
}
