package com.alnevel.player.player

import com.alnevel.player.model.Music
import com.alnevel.player.model.Queue

/**
 * Data used during a crossfade.
 *
 * @param queue the current queue.
 * @param currentTrackIndex the index of the current track.
 * @param nextTrack the track to be played next.
 */
internal data class CrossfadeData(val queue: Queue<*, *>, val currentTrackIndex: Int, val nextTrack: Music)
