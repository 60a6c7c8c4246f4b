/*
 * Combines seven PlaybackStateCompat action flags into one mask. MediaSessionUpdater sets this
 * mask on each playback state to tell controllers which transport commands the session accepts.
 */
package com.alnevel.player.player.mediasession

import android.support.v4.media.session.PlaybackStateCompat

internal const val MEDIA_SESSION_ACTIONS = PlaybackStateCompat.ACTION_PLAY.or(
    PlaybackStateCompat.ACTION_PAUSE
        .or(PlaybackStateCompat.ACTION_PLAY_PAUSE)
        .or(PlaybackStateCompat.ACTION_STOP)
        .or(PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
        .or(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
        .or(PlaybackStateCompat.ACTION_SEEK_TO)
).toLong()
