/*
 * Keeps one playback notification in step with the player and moves the music service into and out
 * of the foreground. update is the entry point. For the Initial state it removes the notification.
 * For an Active state it loads cover art through Coil, writes it into the media session metadata,
 * builds a MediaStyle notification with like, previous, play/pause and next actions, and then
 * either starts the foreground, posts the notification or only refreshes one already shown. The
 * channel is created in the constructor, so it exists before anything is posted, and all posts
 * share one notification ID.
 */
package com.alnevel.player.player.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.text.HtmlCompat
import androidx.media.app.NotificationCompat as AndroidxMediaNotificationCompat
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import com.alnevel.player.R
import com.alnevel.player.app.ActivityLifecycleTracker
import com.alnevel.player.app.MainActivity
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.model.Track
import com.alnevel.player.model.subtitleString
import com.alnevel.player.player.MusicService
import com.alnevel.player.player.PlayerState
import com.alnevel.player.player.commands.MediaCommand
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.logWarn

/**
 * The channel is registered under this ID in createNotificationChannel, and the builder posts to
 * it, so both places must use the same value.
 */
private const val NOTIFICATION_CHANNEL_ID = "playing_notification"
/**
 * startForeground, notify and cancel all use this one ID, so each update replaces the same
 * notification and the paused branch can look it up in activeNotifications.
 */
private const val NOTIFICATION_ID = 1

class NotificationUpdater(
    private val service: Service,
    private val mediaSession: MediaSessionCompat,
    private val activityLifecycleTracker: ActivityLifecycleTracker
) {
    /**
     * Throws IllegalStateException during construction if the system service cannot be obtained.
     */
    private val notificationManager: NotificationManager =
        checkNotNull(ContextCompat.getSystemService(service, NotificationManager::class.java)) {
            "Could not get system NotificationManager"
        }

    @DrawableRes
    private val placeholderIconRes: Int = R.drawable.cover_track_fallback

    /**
     * Lazy, so the fallback drawable is turned into a bitmap only when a Coil result has no
     * bitmap. It is null if the resource cannot be loaded as a drawable.
     */
    private val placeholderIconBitmap: Bitmap? by lazy {
        AppCompatResources.getDrawable(service, placeholderIconRes)?.toBitmap()
    }

    /**
     * Runs before any update call can post to the channel.
     */
    init {
        createNotificationChannel()
    }

    /**
     * Low importance lets the notification appear without sound, and the badge is turned off for
     * the playback channel.
     */
    private fun createNotificationChannel() {
        NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            service.getString(R.string.notification_playback_title),
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = service.getString(R.string.notification_playback_description)
            setShowBadge(false)
        }.let { notificationManager.createNotificationChannel(it) }
    }

    /**
     * Suspends for the Active branch while artwork loads, so callers must invoke it from a
     * coroutine.
     */
    suspend fun update(state: PlayerState, likedIds: Set<Track.Id>) =
        when (state) {
            PlayerState.Initial -> {
                logInfo(
                    tag = "NotificationUpdater",
                    message = "Notification update. Reset. Taking MusicService out of foreground and removing notification"
                )
                // stopForeground(true) leaves the foreground and removes the notification. The
                // cancel that follows also clears a notification that was posted with notify while
                // the service was not in the foreground.
                @Suppress("DEPRECATION")
                service.stopForeground(true)
                notificationManager.cancel(NOTIFICATION_ID)
            }

            is PlayerState.Active -> {
                showNotification(state, likedIds)
            }
        }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("UnspecifiedImmutableFlag")
    private suspend fun showNotification(state: PlayerState.Active, likedIds: Set<Track.Id>) {
        // Loading finishes before the metadata and the notification are built, so both carry the
        // same bitmap, or null if no bitmap and no placeholder could be produced.
        val iconBitmap = loadIcon(state.currentTrack.coverArtUrls.m)

        // The artwork is added to the metadata that MediaSessionUpdater gave the session, which
        // keeps its title, artists and duration.
        mediaSession.setMetadata(buildMetadata(iconBitmap))
        val notification = buildNotification(state, likedIds, iconBitmap)

        // Playing while allowed starts the foreground. Paused leaves the foreground and refreshes
        // the notification only if it is already shown. Playing while not allowed posts the
        // notification without the foreground.
        when {
            // Attempting to start foreground when allowed
            state.isPlaying && isStartForegroundAllowed() -> {
                logInfo(
                    tag = "NotificationUpdater",
                    message = "Notification update. Playing. Ensuring MusicService is in foreground"
                )
                // The overload that takes a foreground service type exists from API 29. Older
                // releases use the two-argument call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    service.startForeground(
                        NOTIFICATION_ID,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                    )
                } else {
                    service.startForeground(NOTIFICATION_ID, notification)
                }
            }
            // Updating notification when not playing, only if existing. Otherwise, not showing
            state.isPlaying.not() -> {
                logInfo(
                    tag = "NotificationUpdater",
                    message = "Notification update. Paused. Updating notification if active"
                )
                // Leaves foreground but keeps the notification, so it becomes dismissible.
                @Suppress("DEPRECATION")
                service.stopForeground(false)
                // Re-posts only when a notification with this ID is currently shown, so a paused
                // update never brings back one the user has dismissed.
                notificationManager.activeNotifications.firstOrNull { it.id == NOTIFICATION_ID }
                    ?.let { notificationManager.notify(NOTIFICATION_ID, notification) }
            }
            // Updating notification when playing, but not allowed to start from background
            else -> {
                logInfo(
                    tag = "NotificationUpdater",
                    message = "Notification update. Playing. Can't guarantee MusicService is in foreground"
                )
                // Keeps the controls current even though the service stays out of the foreground
                // here.
                notificationManager.notify(NOTIFICATION_ID, notification)
            }
        }
    }

    /**
     * Starts from the session's current metadata, so only the art key changes. When icon is null,
     * any art already in the metadata is kept.
     */
    private fun buildMetadata(icon: Bitmap?): MediaMetadataCompat {
        return (mediaSession.controller.metadata?.let(MediaMetadataCompat::Builder) ?: MediaMetadataCompat.Builder())
            .apply {
                if (icon != null) {
                    putBitmap(MediaMetadataCompat.METADATA_KEY_ART, icon)
                }
            }
            .build()
    }

    /**
     * Before Android 12 this is always true. From S onward, starting the foreground is tied to
     * whether the tracked activity is in the foreground, because the platform limits starting
     * foreground services from the background.
     */
    private fun isStartForegroundAllowed(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            activityLifecycleTracker.isInForeground()
        } else {
            true
        }
    }

    /**
     * The error drawable is set, so a failed load usually still returns the placeholder. If that
     * drawable is not a BitmapDrawable, for example a vector, the lazy placeholderIconBitmap is
     * used instead. The warning is logged for any non-bitmap result, including a null drawable.
     */
    private suspend fun loadIcon(iconUrl: ImageUrl): Bitmap? {
        val iconRequest = ImageRequest.Builder(service)
            .data(iconUrl)
            .error(placeholderIconRes)
            .build()

        val result = Coil.imageLoader(service).execute(iconRequest)
        if (result is ErrorResult) {
            logWarn(tag = "NotificationUpdater", message =  "Failed to load image: $iconUrl", throwable =  result.throwable)
        }

        // Order of fallbacks: the loaded bitmap first, then the rasterised placeholder, then null.
        return (result.drawable as? BitmapDrawable)?.bitmap
            .also {
                if (it == null) {
                    logWarn(tag = "NotificationUpdater", message =  "Image loader returned non-bitmap drawable: $result")
                }
            }
            ?: placeholderIconBitmap
    }

    private fun buildNotification(
        state: PlayerState.Active,
        likedIds: Set<Track.Id>,
        icon: Bitmap?
    ): Notification {
        val track = state.currentTrack
        // Chooses between the filled and the outlined heart icon for the like action.
        val isLiked = likedIds.contains(track.id)

        @DrawableRes val playPauseIconRes =
            if (state.isPlaying) R.drawable.ic_pause_white else R.drawable.ic_play_arrow_white

        @DrawableRes val likeIconRes =
            if (isLiked) R.drawable.ic_favorite else R.drawable.ic_favorite_border

        // On the last track there is no next intent, and the next action gets a null intent. For
        // example, with a queue of 3 and index 2, lastIndex is 2, so the intent is null.
        val nextIntent =
            if (state.currentTrackIndex < state.queue.lastIndex)
                createPlaybackPendingIntent(MediaCommand.NEXT)
            else
                null

        // Tapping the notification opens MainActivity. CLEAR_TOP brings an existing instance
        // forward instead of stacking a new one.
        val contentPendingIntent = Intent(service, MainActivity::class.java)
            .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP }
            .let {
                PendingIntent.getActivity(
                    /* context = */ service,
                    /* requestCode = */ 0,
                    /* intent = */ it,
                    /* flags = */ PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }

        // Sends STOP to MusicService when the notification is dismissed. Dismissing is possible
        // only while it is not ongoing, that is, while paused.
        val notificationDeletePendingIntent = Intent(MediaCommand.STOP.intentAction)
            .apply { component = ComponentName(service, MusicService::class.java) }
            .let {
                PendingIntent.getService(
                    /* context = */ service,
                    /* requestCode = */ 0,
                    /* intent = */ it,
                    /* flags = */ PendingIntent.FLAG_IMMUTABLE
                )
            }

        val likeAction = NotificationCompat.Action(
            likeIconRes,
            service.getString(R.string.general_toggle_like_alt),
            createPlaybackPendingIntent(MediaCommand.TOGGLE_LIKE)
        )

        val playPauseAction = NotificationCompat.Action(
            playPauseIconRes,
            service.getString(R.string.player_play_pause_alt),
            createPlaybackPendingIntent(MediaCommand.PLAY_PAUSE)
        )

        val previousAction = NotificationCompat.Action(
            R.drawable.ic_skip_previous_white,
            service.getString(R.string.player_previous_alt),
            createPlaybackPendingIntent(MediaCommand.PREVIOUS)
        )

        val nextAction = NotificationCompat.Action(
            R.drawable.ic_skip_next_white,
            service.getString(R.string.player_next_alt),
            nextIntent
        )

        // The action order sets the indices used by the compact view: 0 like, 1 previous, 2
        // play/pause, 3 next. So the compact view shows like, play/pause and next. Reordering
        // addAction calls means updating setShowActionsInCompactView. The title is made bold
        // through HTML. Ongoing follows isPlaying, so only a paused notification can be swiped
        // away.
        return NotificationCompat.Builder(service, NOTIFICATION_CHANNEL_ID)
            .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
            .setSmallIcon(R.drawable.ic_es_logo)
            .setContentIntent(contentPendingIntent)
            .setDeleteIntent(notificationDeletePendingIntent)
            .setContentTitle(
                HtmlCompat.fromHtml(
                    /* source = */ "<b>${track.title}</b>",
                    /* flags = */ HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            .setContentText(track.subtitleString)
            .setLargeIcon(icon)
            .setOngoing(state.isPlaying)
            .setShowWhen(false)
            .addAction(likeAction)
            .addAction(previousAction)
            .addAction(playPauseAction)
            .addAction(nextAction)
            .setColor(ContextCompat.getColor(service, R.color.background_base))
            .setStyle(AndroidxMediaNotificationCompat.MediaStyle()
                .setMediaSession(mediaSession.sessionToken)
                .setShowActionsInCompactView(0, 2, 3)
            )
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
    }

    /**
     * Every command uses requestCode 0 and differs only by action. PendingIntent matching compares
     * the action, so each command keeps its own PendingIntent instead of overwriting another.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private fun createPlaybackPendingIntent(mediaCommand: MediaCommand): PendingIntent {
        val componentName = ComponentName(service, MusicService::class.java)
        return Intent(mediaCommand.intentAction)
            .apply { component = componentName }
            .let {
                PendingIntent.getService(
                    /* context = */ service,
                    /* requestCode = */ 0,
                    /* intent = */ it,
                    /* flags = */ PendingIntent.FLAG_IMMUTABLE
                )
            }
    }

}
