/*
 * Hosts the shared ExoAudioPlayer, ties it to a MediaSessionCompat and a notification, and hands
 * it to bound clients. onCreate builds the session and starts lifecycleScope collectors. These
 * push player state, sampled progress and liked-track ids into the session and the notification,
 * reset playback on logout, and record automatic advances for analytics. Start commands and bound
 * clients both call attachPlayerIfNeeded before acting. The shared attachAudioPlayerJob ensures a
 * new attach runs only when no earlier one is still active, and onTaskRemoved cancels it so the
 * next request attaches again.
 */
package com.alnevel.player.player

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor
import com.alnevel.player.app.ActivityLifecycleTracker
import com.alnevel.player.auth.GetLoggedInUserId
import com.alnevel.player.likedsounds.GetLikedTrackIds
import com.alnevel.player.player.commands.MediaCommandHandler
import com.alnevel.player.player.commands.MediaCommandSender
import com.alnevel.player.player.commands.parseMediaCommand
import com.alnevel.player.player.mediasession.MediaSessionCallback
import com.alnevel.player.player.mediasession.MediaSessionUpdater
import com.alnevel.player.player.notification.NotificationUpdater
import com.alnevel.player.util.logError
import com.alnevel.player.util.logInfo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.sample

@AndroidEntryPoint(LifecycleService::class)
internal class MusicService : Hilt_MusicService() {

    @Inject
    lateinit var playback: ExoAudioPlayer

    @Inject
    lateinit var mediaCommandHandler: MediaCommandHandler

    @Inject
    lateinit var getLikedTrackIds: GetLikedTrackIds

    @Inject
    lateinit var getLoggedInUserId: GetLoggedInUserId

    @Inject
    lateinit var playerAnalyticsInteractor: PlayerAnalyticsInteractor

    @Inject
    lateinit var activityLifecycleTracker: ActivityLifecycleTracker

    @Inject
    lateinit var mediaCommandSender: MediaCommandSender

    /**
     * Null until the first attach, read by attachPlayerIfNeeded and cancelled by onTaskRemoved.
     */
    private var attachAudioPlayerJob: Job? = null

    override fun onCreate() {
        super.onCreate()
        logInfo("MusicService.onCreate")

        val mediaSession = MediaSessionCompat(this, "EpidemicMediaSession")
        // The wrapper receives a reference to attachPlayerIfNeeded, the same hook onBind gives to
        // bound clients.
        val player = AttachingAudioPlayer(playback, ::attachPlayerIfNeeded)
        mediaSession.setCallback(MediaSessionCallback(this, player, mediaCommandSender))

        val mediaSessionUpdater = MediaSessionUpdater(mediaSession)
        val notificationUpdater = NotificationUpdater(this, mediaSession, activityLifecycleTracker)

        lifecycleScope.launch {
            // combine emits only after both flows have emitted once, then on every change of
            // either. collectLatest cancels an unfinished notification update when a newer pair
            // arrives.
            combine(
                playback.playerState,
                getLikedTrackIds()
            ) { state, trackIds -> state to trackIds }.collectLatest { (state, trackIds) ->
                notificationUpdater.update(state, trackIds)
            }
        }

        lifecycleScope.launch {
            try {
                // sample(1_000) passes at most one progress value per second to the session, while
                // player-state changes still reach combine at once.
                combine(
                    playback.playerState,
                    playback.progressState.sample(1_000),
                ) { state, progressState -> state to progressState }.collectLatest { (state, progressState) ->
                    mediaSessionUpdater.updateState(state, progressState)
                }
            } finally {
                // Collection normally ends only when lifecycleScope is cancelled at destroy, so
                // the session is released together with the service.
                mediaSession.release()
            }
        }

        lifecycleScope.launch {
            try {
                combine(
                    playback.playerState,
                    getLikedTrackIds()
                ) { state, likes -> state to likes }.collectLatest { (state, likes) ->
                    mediaSessionUpdater.updateMetaData(state, likes)
                }
            } finally {
                mediaSession.release()
            }
        }

        lifecycleScope.launch {
            // Reset the player when the user logs out
            getLoggedInUserId().collect { userId ->
                if (userId == null) {
                    logInfo("User logged out, resetting player")
                    // Only a null id resets the player. A non-null emission, including a different
                    // user, leaves playback untouched.
                    playback.reset()
                }
            }
        }

        lifecycleScope.launch {
            // Only Advance events are recorded. Every other PlayerAutoEvent is ignored.
            playback.playerAutoEvents.collect { event ->
                when (event) {
                    is PlayerAutoEvent.Advance -> {
                        // Reads track, context and index from the event's own state snapshot
                        // rather than the live playerState, so the logged track matches the one
                        // that advanced.
                        playerAnalyticsInteractor.trackPlayed(
                            event.state.currentTrack.id,
                            event.state.currentTrack.stem.s3trackId,
                            event.state.queue.context,
                            event.state.currentTrackIndex,
                            AnalyticsConstants.TrackPlayed.PlayEventType.AUTO_NEXT,
                            AnalyticsConstants.TrackPlayed.PlayEventOrigin.AUTO_NEXT
                        )
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun onDestroy() {
        logInfo("MusicService.onDestroy")

        // The check only logs. Playback is not stopped here.
        if (playback.playerState.value.isPlaying) {
            logError("Destroying service even though music is playing. Not in foreground?")
        }

        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        logInfo("MusicService.onTaskRemoved")
        // After cancellation the job is no longer active, so the next attachPlayerIfNeeded
        // launches a fresh attach.
        attachAudioPlayerJob?.cancel("Task removed")
        super.onTaskRemoved(rootIntent)
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // super runs first so LifecycleService can dispatch its start event, and its return value
        // is kept unchanged.
        val superReturn = super.onStartCommand(intent, flags, startId)
        // A null intent, or one that parseMediaCommand maps to null, gets only the superclass
        // handling.
        intent?.parseMediaCommand()?.let { command ->
            logInfo("MusicService.onStartCommand, command = $command")
            lifecycleScope.launch {
                // Attaching first ensures the command acts on a player bound to this service.
                attachPlayerIfNeeded()
                mediaCommandHandler.handleCommand(playback, command)
            }
        }
        return superReturn
    }

    private fun attachPlayerIfNeeded() {
        // != true treats both a null job and a finished or cancelled job as needing a new attach.
        if (attachAudioPlayerJob?.isActive != true) {
            // Start undispatched so the player is attached immediately
            attachAudioPlayerJob = lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
                playback.attach(this@MusicService)
            }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        logInfo("MusicService.onBind")
        // Each bind gets its own wrapper, but all wrappers share the one injected playback.
        val audioPlayer = AttachingAudioPlayer(playback, ::attachPlayerIfNeeded)
        return BoundAudioPlayer(audioPlayer)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        logInfo("MusicService.onUnbind")
        return super.onUnbind(intent)
    }

    companion object {

        fun bindAudioPlayer(
            context: Context,
            onConnected: (AudioPlayer) -> Unit,
            onDisconnected: () -> Unit,
        ): ServiceConnection {
            val intent = Intent(context, MusicService::class.java)
            val connection: ServiceConnection = AudioPlayerConnection(onConnected, onDisconnected)
            // BIND_AUTO_CREATE creates the service if needed. check throws IllegalStateException
            // when bindService returns false.
            check(context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                "Service could not be bound"
            }
            // The caller must keep this connection to unbind later.
            return connection
        }
    }
}
