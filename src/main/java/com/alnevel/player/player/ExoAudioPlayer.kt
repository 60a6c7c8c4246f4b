/*
 * Plays a queue of tracks through one ExoPlayer, or two when crossfade is on, and drives
 * everything from a single PlayerState flow. Commands such as play, pause and playNext only update
 * _playerState, asking for audio focus first where needed. updatePlayerFromState then brings the
 * players' media items and play/pause in line with that state. PlayerListener writes player-side
 * changes (track transitions, errors, end of playback) back into the same flow and emits Advance
 * events. Progress is read into progressState whenever a trigger flow fires; a timer feeds it
 * while playing, and listener callbacks feed it too. With crossfade, one job starts the next Music
 * track silently on the second player, another ramps both volumes, and a third moves the faded-in
 * track back onto the main player; attach must run first, since it creates the players, the
 * optional disk cache and the AudioManager, and it allows only one attachment at a time.
 */
package com.alnevel.player.player

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.alnevel.player.model.Music
import com.alnevel.player.model.PreviousButtonOutcome
import com.alnevel.player.model.Queue
import com.alnevel.player.model.SoundEffect
import com.alnevel.player.model.Track
import com.alnevel.player.player.Playback.Paused
import com.alnevel.player.player.Playback.Playing
import com.alnevel.player.player.PlayerAutoEvent.Advance
import com.alnevel.player.storage.UserPreferences
import com.alnevel.player.util.GetUsableSpace
import com.alnevel.player.util.logError
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.logWarn
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

private fun List<Track>.toMediaItems(): List<MediaItem> = map(Track::toMediaItem)

/**
 * The media id is the track id as a string; currentTrackInSync and PlayerListener match player
 * items back to queue tracks by this id.
 */
private fun Track.toMediaItem(): MediaItem =
    MediaItem.Builder()
        .setUri(stem.playbackUri)
        .setMediaId(id.toString())
        .build()

private const val START_CROSSFADE_INTERVAL_MILLIS = 500L
private const val VOLUME_CHANGE_INTERVAL_MILLIS = 100L
private const val PLAYER_SWAP_INTERVAL_MILLIS = 200L

@Singleton
class ExoAudioPlayer(
    private val userPreferences: UserPreferences,
    private val progressUpdateDelayMillis: Long,
    private val restartTrackThresholdMillis: Int,
    eventBufferSize: Int,
    private val mediaCacheSettings: MediaCacheSettings?,
    private val getUsableSpace: GetUsableSpace,
) : AudioPlayer {

    /**
     * Default configuration: progress is polled every 5 ms while playing, and previous restarts
     * the track once past 2000 ms. Up to 64 auto events are buffered. The disk cache is sized at
     * 10% of usable space, capped at 1 GB, and skipped when that comes to under 50 MB.
     */
    @Inject
    constructor(
        userPreferences: UserPreferences,
        getUsableSpace: GetUsableSpace,
    ) : this(
        userPreferences = userPreferences,
        progressUpdateDelayMillis = 5,
        restartTrackThresholdMillis = 2000,
        eventBufferSize = 64,
        mediaCacheSettings = MediaCacheSettings(
            availableStorageRatio = 0.10,
            minSizeBytes = 50_000_000,
            maxSizeBytes = 1_000_000_000,
        ),
        getUsableSpace = getUsableSpace,
    )

    /**
     * Zero or negative timing and buffer settings fail at construction with
     * IllegalArgumentException.
     */
    init {
        require(progressUpdateDelayMillis > 0) { "progressUpdateDelayMillis must be positive ($progressUpdateDelayMillis)" }
        require(restartTrackThresholdMillis > 0) { "restartTrackThresholdMillis must be positive ($restartTrackThresholdMillis)" }
        require(eventBufferSize > 0) { "eventBufferSize must be positive ($eventBufferSize)" }
    }

    /**
     * Set by attach. While it is null, requestAudioFocus returns false, so resume, play and
     * playAtIndex cannot switch to Playing.
     */
    internal var audioManager: AudioManager? = null

    /**
     * Holds the main player, the optional crossfading player and the listener; player access in
     * this class goes through its use or useBlocking.
     */
    internal val playerHolder = ExoPlayerHolder()

    /**
     * The queue, index and playback live here: commands write this flow, PlayerListener writes
     * player changes back, and updatePlayerFromState pushes it to the players.
     */
    internal val _playerState = MutableStateFlow<PlayerState>(PlayerState.Initial)
    override val playerState: StateFlow<PlayerState> = _playerState.asStateFlow()

    private val _playbackState = MutableStateFlow(PlaybackState.IDLE)
    override val playbackState: StateFlow<PlaybackState> = _playbackState.asStateFlow()

    /**
     * With replay 1 and DROP_OLDEST, tryEmit from listener callbacks always succeeds and emit
     * never suspends. A slow collector sees only the latest pending trigger, which is enough since
     * a trigger only means "read progress now".
     */
    private val progressUpdateTriggers = MutableSharedFlow<Unit>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    internal val _progressState = MutableStateFlow<ProgressState>(ProgressState.Unknown)
    override val progressState: StateFlow<ProgressState> = _progressState.asStateFlow()

    /**
     * Converts preference seconds to milliseconds, e.g. 6 becomes 6000.
     */
    internal val crossfadeDurationMillisFlow: Flow<Long> =
        userPreferences.crossfadeDurationSecondsFlow.map { it * 1000L }

    /**
     * Carries auto-advance events from PlayerListener. tryEmit there never suspends, so an event
     * is lost if no subscriber is collecting or if the eventBufferSize buffer is full.
     */
    private val _playerAutoEvents = MutableSharedFlow<PlayerAutoEvent>(extraBufferCapacity = eventBufferSize)
    val playerAutoEvents: Flow<PlayerAutoEvent> = _playerAutoEvents

    /**
     * Locked by tryLock in attach for the whole attachment; logErrorIfNotAttached checks its
     * isLocked.
     */
    internal val attachedMutex = Mutex()

    /**
     * Crossfade data for the next track in the queue, or null if there is no music track to crossfade to.
     *
     * Only emits when the crossfade data changes, e.g. adding tracks to the queue won't emit.
     */
    private val validCrossfadeStatesFlow: Flow<CrossfadeData?> =
        playerState.map { state ->
            val active = state as? PlayerState.Active ?: return@map null
            // Only a Music track directly after the current one yields crossfade data. A
            // SoundEffect or the end of the queue yields null, which makes doCrossfadePlayerSwap
            // skip crossfading.
            val nextTrack = active.queue.getOrNull(active.currentTrackIndex + 1) as? Music ?: return@map null
            CrossfadeData(active.queue, active.currentTrackIndex, nextTrack)
        }.distinctUntilChanged()

    suspend fun attach(context: Context) {
        logInfo(TAG, "attaching", null)
        // A second attach while already attached throws IllegalStateException instead of creating
        // more players.
        check(attachedMutex.tryLock(Unit)) { "already attached" }

        audioManager = ContextCompat.getSystemService(context, AudioManager::class.java)
            ?: error("Could not get System AudioManager")

        // The duration is read once here. The second player exists only if the duration was above
        // zero at attach time; e.g. 0 s gives a single player and PlayerListener(false).
        val crossfadeDuration = crossfadeDurationMillis
        val crossfadeEnabled = crossfadeDuration > 0

        // A null cache (no settings, unknown space or too little space) makes
        // createMediaSourceFactory load without caching.
        val cache = tryCreateCache(context)

        val mediaSourceFactory = createMediaSourceFactory(context, cache)

        val mainPlayer = createExoPlayer(context, mediaSourceFactory)
        val crossfadingPlayer = if (crossfadeEnabled) createExoPlayer(context, mediaSourceFactory) else null
        // Both players share one media source factory, so with a cache they read and fill the same
        // disk cache.
        playerHolder.set(mainPlayer, crossfadingPlayer, PlayerListener(crossfadeEnabled))

        // runAttached launches the player jobs and, on detach, releases the players and the cache
        // and unlocks; a changed crossfade duration detaches, so the next command re-attaches.
        coroutineScope {
            runAttached(this, crossfadeEnabled, cache, crossfadeDuration)
        }
    }

    /**
     * Try to create a cache or return null if it cannot be created.
     */
    private suspend fun tryCreateCache(context: Context): Cache? {
        // Without settings, no cache is made at all.
        val mediaCacheSettings = mediaCacheSettings ?: return null
        val cacheDir = context.cacheDir.absoluteFile
        val availableSpaceBytes = getUsableSpace(cacheDir.toPath()) ?: run {
            logWarn(TAG, "Can't get available cache size. Won't use a cache", null)
            return null
        }
        if (availableSpaceBytes < 0) {
            logError(TAG, "Negative available cache size reported: $availableSpaceBytes", null)
            return null
        }
        // Size is ratio times free space, capped at maxSizeBytes. With the defaults, 20 GB free
        // gives 2 GB, capped to 1 GB; 300 MB free gives 30 MB, which is below the 50 MB minimum,
        // so no cache is made.
        val proposedCacheSize = (availableSpaceBytes * mediaCacheSettings.availableStorageRatio)
            .toLong()
            .coerceAtMost(mediaCacheSettings.maxSizeBytes)
        if (proposedCacheSize >= mediaCacheSettings.minSizeBytes) {
            logInfo(TAG, "Creating cache with size: $proposedCacheSize", null)
            // Cache files live in an exoplayer subfolder of the app cache dir, and the LRU evictor
            // removes the least recently used content once the proposed size is exceeded.
            val cacheDirectory = cacheDir.resolve("exoplayer")
            val evictor = LeastRecentlyUsedCacheEvictor(proposedCacheSize)
            val databaseProvider = StandaloneDatabaseProvider(context)
            return SimpleCache(cacheDirectory, evictor, databaseProvider)
        } else {
            val minStorage = mediaCacheSettings.minSizeBytes
            logInfo(
                TAG,
                "Not enough available space to use cache: $availableSpaceBytes. Needs at least $minStorage.",
                null,
            )
            return null
        }
    }

    private fun createMediaSourceFactory(
        context: Context,
        cache: Cache?,
    ): MediaSourceFactory {
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()

        // DefaultDataSource handles file, asset and content URIs itself and passes http(s) URIs to
        // the given HTTP factory.
        val upstreamDataSourceFactory = DefaultDataSource.Factory(context, httpDataSourceFactory)

        val dataSourceFactory: DataSource.Factory = when {
            cache != null -> CacheDataSource.Factory().apply {
                setUpstreamDataSourceFactory(upstreamDataSourceFactory)
                setCache(cache)
                // With FLAG_IGNORE_CACHE_ON_ERROR, a cache error makes the request continue from
                // the upstream source instead of failing playback.
                setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
            }

            else -> upstreamDataSourceFactory
        }

        return ProgressiveMediaSource.Factory(dataSourceFactory)
    }

    /**
     * Buffers between 50 s and 50 s ahead, starts once 500 ms is buffered and resumes after a
     * rebuffer once 5 s is buffered. The main looper means player callbacks arrive on the main
     * thread.
     */
    private fun createExoPlayer(context: Context, mediaSourceFactory: MediaSourceFactory): ExoPlayer =
        ExoPlayer.Builder(context, mediaSourceFactory)
            .setLoadControl(
                DefaultLoadControl.Builder()
                    .setBufferDurationsMs(50_000, 50_000, 500, 5_000)
                    .build(),
            )
            .setLooper(Looper.getMainLooper())
            .build()

    internal suspend fun updatePlayerFromState(): Nothing {
        val initialState = playerState.value
        // runningFold first emits the seed (initial, initial), and the StateFlow's first value
        // folds to that same pair, so distinctUntilChanged drops the duplicate. Later states give
        // (previous, current) pairs, and collectLatest cancels the work for a state once a newer
        // one arrives.
        playerState.runningFold(initialState to initialState) { (_, previous), current -> previous to current }
            .distinctUntilChanged()
            .collectLatest { (_, state) ->
                playerHolder.use { mainPlayer, crossfadingPlayer ->
                    when (state) {
                        PlayerState.Initial -> {
                            crossfadingPlayer?.clearMediaItems()
                            mainPlayer.clearMediaItems()
                        }

                        is PlayerState.Active -> {
                            if (crossfadingPlayer == null) {
                                handleSinglePlayerQueue(mainPlayer, state)
                            } else {
                                handleDualPlayerQueue(mainPlayer, crossfadingPlayer, state)
                            }
                            // handlePause acts only when not playing and handleResume only when
                            // playing, so exactly one of them takes effect per state, after the
                            // queue has been synced.
                            handlePause(mainPlayer, crossfadingPlayer, state)
                            handleResume(mainPlayer, crossfadingPlayer, state)
                        }
                    }
                }
            }
        error("collection should never end")
    }

    /**
     * Pausing keeps the queue. onPlaybackStateChanged turns STATE_ENDED into a Paused state, and
     * that state arrives here, where the rewind below resets the ended player.
     */
    internal fun handlePause(mainPlayer: ExoPlayer, crossfadingPlayer: ExoPlayer?, state: PlayerState) {
        if (!state.isPlaying) {
            crossfadingPlayer?.pause()
            mainPlayer.pause()

            // keep audio focus while pausing if its a temp audio focus loss
            if (!state.isPausedBecauseOfTempFocusLoss) abandonAudioFocus()

            if (mainPlayer.playbackState == Player.STATE_ENDED) {
                // At the end of a playback, pause seeks the main player to the beginning and clears
                // the crossfading player ie, it resets the player :).
                crossfadingPlayer?.clearMediaItems()
                mainPlayer.seekTo(0)
            }
        }
    }

    /**
     * Keeps the playlist as [current, next] so ExoPlayer advances on its own. Example: items [A,
     * B, C] playing B, with queue [A, B, C, D] at index 1. The first removal leaves [B, C], the
     * second leaves [B], and C is added back, giving [B, C] without interrupting B.
     */
    internal fun handleSinglePlayerQueue(player: ExoPlayer, state: PlayerState.Active) {
        if (currentTrackInSync(player, state)) {
            // Keep the current track and add only the next one
            player.removeMediaItems(0, player.currentMediaItemIndex)
            // A toIndex past the end means the end of the playlist, so this drops everything after
            // the current item.
            player.removeMediaItems(1, Int.MAX_VALUE)
            // On the last queue track this is empty, and the player holds only the current item.
            val nextTracks = state.queue.drop(state.currentTrackIndex + 1).take(1)
            player.addMediaItems(nextTracks.toMediaItems())
        } else {
            // When out of sync, e.g. after play() picks another index, the playlist is replaced by
            // the current and following tracks, e.g. [C, D] for index 2, starting from that
            // track's beginning.
            val tracks = state.queue.drop(state.currentTrackIndex).take(2)
            player.setMediaItems(tracks.toMediaItems())
        }
    }

    /**
     * Handle the queue state when crossfade is enabled.
     *
     * If the main player is not on the current track, the crossfading player is cleared and the
     * main player is set to the current track.
     *
     * @param mainPlayer exo player 1
     * @param crossfadingPlayer exo player 2 (the crossfading player)
     * @param state player queue state
     */
    internal fun handleDualPlayerQueue(mainPlayer: ExoPlayer, crossfadingPlayer: ExoPlayer, state: PlayerState.Active) {
        // With crossfade, the main player holds only the current track and awaitCrossfadeStart
        // loads the next one onto the crossfading player, so nothing changes here while in sync.
        if (!currentTrackInSync(mainPlayer, state)) {
            crossfadingPlayer.clearMediaItems()
            mainPlayer.setMediaItem(state.currentTrack.toMediaItem())
            // Full volume is restored because a crossfade in progress may have lowered the main
            // player's volume.
            mainPlayer.volume = 1.0f
        }
    }

    /**
     * No current item on the player counts as out of sync.
     */
    private fun currentTrackInSync(
        player: ExoPlayer,
        state: PlayerState.Active,
    ) = player.currentMediaItem?.mediaId == state.currentTrack.id.toString()

    internal fun handleResume(mainPlayer: ExoPlayer, crossfadingPlayer: ExoPlayer?, state: PlayerState) {
        if (state.isPlaying) {
            // An idle player (e.g. on first play or after reaching the end) needs an explicit prepare
            crossfadingPlayer?.prepare()
            mainPlayer.prepare()

            // The crossfading player is resumed too, so a crossfade in progress continues
            // alongside the main track.
            crossfadingPlayer?.play()
            mainPlayer.play()
        }
    }

    internal suspend fun triggerProgressUpdatesWhilePlaying(): Nothing {
        // collectLatest cancels the endless loop when playing turns false and starts a new one
        // when it turns true again. With the default 5 ms delay, that is about 200 triggers per
        // second.
        playerState.map { it.isPlaying }.distinctUntilChanged().collectLatest { playing ->
            if (playing) {
                while (true) {
                    delay(progressUpdateDelayMillis)
                    progressUpdateTriggers.emit(Unit)
                }
            }
        }
        error("collection should never end")
    }

    // The collection in this method will never end
    internal suspend fun updateProgressFromTriggers(): Nothing =
        progressUpdateTriggers.collect {
            // Progress always comes from the main player; the crossfading player's position is
            // never reported.
            playerHolder.use { mainPlayer, _ ->
                val report = reportProgress(mainPlayer)
                // If we don't have valid progress information, just leave the flow alone.
                // Don't log, that's way too much logging.
                if (report is ProgressReport.Valid) _progressState.value = report.progressState
            }
        }

    /**
     * Position is clamped into [0, duration], e.g. 185000 ms on a 180000 ms track reports 180000.
     * No current item gives a valid Unknown, while an unset duration gives Invalid, so the last
     * known progress stays.
     */
    internal fun reportProgress(player: ExoPlayer): ProgressReport =
        // Casting milliseconds to Int should be okay
        player.currentPosition.toInt().let { currentPosition ->
            player.duration.takeIf { it != C.TIME_UNSET }.let { durationMillis ->
                val duration = durationMillis?.toInt()

                if (player.currentMediaItem == null) {
                    // We're not playing any known content. Perfectly fine, not an error state.
                    ProgressReport.Valid(ProgressState.Unknown)
                } else if (duration == null) {
                    ProgressReport.Invalid
                } else {
                    val safeCurrentPosition = currentPosition.coerceIn(0..duration)
                    ProgressReport.Valid(ProgressState.Known(safeCurrentPosition, duration))
                }
            }
        }

    internal suspend fun doCrossfadePlayerSwap(): Nothing {
        // collectLatest restarts the wait whenever the next-track data changes, e.g. after a skip.
        // Null data ends the current wait without starting a new one.
        validCrossfadeStatesFlow.collectLatest {
            it ?: return@collectLatest

            awaitCrossfadeStart(it.nextTrack)

            // If the swap was cancelled, wait for a new crossfade start.
            while (!awaitPlayerSwap()) {
                awaitCrossfadeStart(it.nextTrack)
            }
        }
        error("collection should never end")
    }

    /**
     * Polls every 500 ms, reading crossfadeDurationMillis fresh each time. The crossfade starts
     * once the main player is playing, its duration is known and at most the crossfade duration
     * remains, e.g. 5000 ms left with a 6 s crossfade.
     */
    private suspend fun awaitCrossfadeStart(nextTrack: Music) {
        while (true) {
            delay(500)
            // A null result from use is not true, so polling continues.
            val finished = playerHolder.use { mainPlayer, crossfadingPlayer ->
                val timeRemaining = mainPlayer.duration - mainPlayer.currentPosition
                if (crossfadingPlayer == null ||
                    !mainPlayer.isPlaying ||
                    mainPlayer.duration == C.TIME_UNSET ||
                    timeRemaining > crossfadeDurationMillis
                ) {
                    false
                } else {
                    // Start the next track silently; the volume job fades it in
                    crossfadingPlayer.setMediaItem(nextTrack.toMediaItem())
                    crossfadingPlayer.volume = 0.0f
                    crossfadingPlayer.prepare()
                    crossfadingPlayer.play()
                    true
                }
            }
            // Crossfade started, continue to await swap
            if (finished == true) break
        }
    }

    /**
     * Returns true once the fade-out has brought the main volume to 0 and the track has moved
     * over. Returns false if the crossfading player is missing or has no item.
     */
    private suspend fun awaitPlayerSwap(): Boolean {
        while (true) {
            delay(200)
            // A null result from use is treated as Cancelled.
            val outcome = playerHolder.use { mainPlayer, crossfadingPlayer ->
                val nextItem = crossfadingPlayer?.currentMediaItem
                when {
                    crossfadingPlayer == null || nextItem == null -> PlayerSwapOutcome.Cancelled
                    mainPlayer.volume > 0.0f -> PlayerSwapOutcome.Waiting
                    else -> {
                        // Continue the faded-in track on the main player
                        mainPlayer.setMediaItem(nextItem, crossfadingPlayer.currentPosition)
                        mainPlayer.volume = crossfadingPlayer.volume
                        mainPlayer.prepare()
                        mainPlayer.play()
                        crossfadingPlayer.clearMediaItems()
                        crossfadingPlayer.volume = 0.0f
                        PlayerSwapOutcome.Swapped
                    }
                }
            } ?: PlayerSwapOutcome.Cancelled
            when (outcome) {
                // Successful swap.
                PlayerSwapOutcome.Swapped -> return true

                // Cancelled. State invalid. Stop this crossfade (do not swap).
                PlayerSwapOutcome.Cancelled -> return false

                // Waiting. Retry on next tick.
                PlayerSwapOutcome.Waiting -> Unit
            }
        }
    }

    /**
     * Runs every 100 ms and adjusts volumes only while the crossfading player is playing and the
     * main track still has time left. Both volumes are steered by the main player's remaining
     * time, so they reach their targets together.
     */
    internal suspend fun doCrossfadeVolumeChange() {
        while (true) {
            delay(100L)
            playerHolder.use { mainPlayer, crossfadingPlayer ->
                val timeRemaining = mainPlayer.duration - mainPlayer.currentPosition
                if (crossfadingPlayer != null && crossfadingPlayer.isPlaying && timeRemaining > 0) {
                    mainPlayer.volume = calculateNewVolume(mainPlayer, timeRemaining)
                    crossfadingPlayer.volume = calculateNewVolume(crossfadingPlayer, timeRemaining)
                }
            }
        }
    }

    // Fades out after the halfway point and fades in before it, one step per 100 ms
    private fun calculateNewVolume(player: ExoPlayer, timeRemaining: Long): Float {
        val currentVolume = player.volume
        val progress = player.currentPosition

        val halfway = player.duration / 2

        // Each step closes 100/timeRemaining of the gap to the target (0 past halfway, 1 before).
        // With ticks 100 ms apart, this keeps the volume on a straight line that hits the target
        // as timeRemaining reaches 0. E.g. with 4000 ms left, the main player at 1.0 drops by
        // 0.025 to 0.975, and the new track at 0.2 rises by 0.02 to 0.22. The caller ensures
        // timeRemaining is above 0.
        val volumeChange = (if (progress > halfway) -currentVolume else 1.0f - currentVolume) / timeRemaining * 100L

        // Clamping keeps the result in ExoPlayer's 0..1 volume range when a step overshoots.
        return (currentVolume + volumeChange).coerceIn(0.0f, 1.0f)
    }

    override fun resume() {
        logErrorIfNotAttached()

        // The state switches to Playing only if focus is granted; an Initial state stays Initial
        // either way.
        if (requestAudioFocus()) {
            _playerState.updateActiveAndGet { it.copy(playback = Playback.Playing) }
        }
    }

    override fun pause() {
        // A plain Paused() clears any temporary-loss flag, so a later AUDIOFOCUS_GAIN will not
        // restart playback.
        _playerState.updateActiveAndGet { it.copy(playback = Playback.Paused()) }
    }

    override fun stop() {
        pause()
        // The seek is skipped if progressState has no duration yet.
        seekTo(0)
    }

    override fun play(index: Int, queue: Queue<*, *>, autoplay: Boolean) {
        logErrorIfNotAttached()
        // A valid index replaces the whole state with the new queue, keeping only hasError.
        // Autoplay without granted focus starts paused.
        if (index >= 0 && index < queue.size) {
            val oldState = _playerState.getAndUpdate {
                val playback = if (autoplay && requestAudioFocus()) Playing else Paused()

                PlayerState.Active(playback, it.hasError, queue, index)
            }
            val track = queue.getOrNull(index) ?: return
            if (oldState.currentTrack == track) {
                // Edge case, play called on the same track
                // The player won't advance, so we just seek back to
                // the start of the track
                seekTo(0)
            }
        } else {
            logError(TAG, "play: Cannot play index $index in queue of size ${queue.size}", null)
        }
    }

    /**
     * At the last track, playAtIndex logs the error and leaves the state unchanged.
     */
    override fun playNext() {
        logErrorIfNotAttached()
        // Intentionally ignoring output
        playAtIndex { currentTrackIndex + 1 }
    }

    override fun playPreviousOrRestart(): PreviousButtonOutcome {
        logErrorIfNotAttached()
        // A null progressMillis counts as 0. With the default 2000 ms threshold, 2500 ms into a
        // track restarts it, while 1500 ms into track 3 moves to track 2. At index 0 it always
        // restarts.
        return with(progressState.value) {
            val exceedsThreshold = (progressMillis ?: 0) > restartTrackThresholdMillis
            val atBeginningOfPlaylist = playerState.value.currentTrackIndex == 0
            if (exceedsThreshold || atBeginningOfPlaylist) {
                // Seeks the player directly rather than through seekTo, so this works even when
                // the duration is unknown.
                playerHolder.useBlocking { mainPlayer, _ -> mainPlayer.seekTo(0L) }
                PreviousButtonOutcome.SCRUB_TO_START
            } else {
                playAtIndex { currentTrackIndex - 1 }
                PreviousButtonOutcome.SKIP_BACK
            }
        }
    }

    /**
     * Out-of-range targets are logged and leave the state as it is. Granted focus switches to
     * Playing even from paused; refused focus keeps the old playback.
     */
    private fun playAtIndex(indexSelector: PlayerState.Active.() -> Int): PlayerState =
        _playerState.updateActiveAndGet { oldState ->
            val newIndex = oldState.indexSelector()
            if (newIndex >= 0 && newIndex < oldState.queue.size) {
                oldState.copy(
                    playback = if (requestAudioFocus()) Playing else oldState.playback,
                    currentTrackIndex = newIndex,
                )
            } else {
                logError(TAG, "playAtIndex: Cannot play index $newIndex in queue of size ${oldState.queue.size}", null)
                oldState
            }
        }

    /**
     * Clamps the target into [0, duration], e.g. 90000 on a 60000 ms track seeks to 60000. With no
     * known duration, nothing happens.
     */
    override fun seekTo(targetMillis: Int) {
        logErrorIfNotAttached()
        progressState.value.durationMillis?.let {
            val safeTargetMillis = targetMillis.coerceIn(0, it)
            playerHolder.useBlocking { mainPlayer, _ -> mainPlayer.seekTo(safeTargetMillis.toLong()) }
        }
    }

    override fun reset() {
        // Initial makes updatePlayerFromState clear both players. Commands that go through
        // updateActiveAndGet then do nothing until play sets an Active state.
        _playerState.value = PlayerState.Initial
    }

    private fun logErrorIfNotAttached() {
        if (!attachedMutex.isLocked) logError(TAG, "Not attached", null)
    }

    private fun requestAudioFocus(): Boolean {
        val audioManager = this.audioManager
        if (audioManager == null) {
            logError(TAG, "Failed to acquire audio focus. audioManager is null", null)
            return false
        }
        // The same request object is used to request and to abandon focus, so both refer to one
        // focus registration.
        val result = AudioManagerCompat.requestAudioFocus(audioManager, audioFocusRequest) ==
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        if (!result) logInfo(TAG, "Failed to acquire audio focus", null)
        return result
    }

    internal fun abandonAudioFocus() {
        val audioManager = this.audioManager
        if (audioManager == null) {
            logError(TAG, "Failed to abandon audio focus. audioManager is null", null)
            return
        }
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, audioFocusRequest)
    }

    /**
     * GAIN resumes only a pause caused by a transient loss. LOSS pauses without the temporary
     * flag, so a later GAIN won't resume. LOSS_TRANSIENT pauses only if playing and marks the
     * pause temporary. Other changes are ignored.
     */
    private val audioFocusRequest: AudioFocusRequestCompat = AudioFocusRequestCompat.Builder(
        AudioManager.AUDIOFOCUS_GAIN,
    )
        .setAudioAttributes(
            AudioAttributesCompat.Builder()
                .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                .build(),
        )
        .setOnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    _playerState.updateActiveAndGet { oldState ->
                        if (oldState.isPausedBecauseOfTempFocusLoss)
                            oldState.copy(
                                playback = Playing,
                            )
                        else
                            oldState
                    }
                }

                AudioManager.AUDIOFOCUS_LOSS -> {
                    _playerState.updateActiveAndGet {
                        it.copy(
                            playback = Paused(),
                        )
                    }
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    _playerState.updateActiveAndGet { oldState ->
                        if (oldState.isPlaying)
                            oldState.copy(
                                playback = Paused(tempFocusLoss = true),
                            )
                        else
                            oldState
                    }
                }
            }
        }
        .build()

    /**
     * Applies function only to Active states. Returning the same Initial instance means the
     * StateFlow sees no change and emits nothing, so Initial is left only by a direct update such
     * as play's getAndUpdate.
     */
    private inline fun MutableStateFlow<PlayerState>.updateActiveAndGet(
        function: (PlayerState.Active) -> PlayerState,
    ): PlayerState = updateAndGet {
        when (it) {
            // It's important to return the same value
            PlayerState.Initial -> it
            is PlayerState.Active -> function(it)
        }
    }

    /**
     * Feeds player callbacks into the state flows; crossfade is fixed at attach and decides
     * whether sound-effect pausing applies.
     */
    private inner class PlayerListener(private val crossfade: Boolean) : Player.Listener {

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // A null item means the playlist became empty, so the state is paused.
            val state = if (mediaItem == null) {
                _playerState.updateActiveAndGet { it.copy(playback = Paused()) }
            } else {
                _playerState.updateActiveAndGet { state ->
                    state.copy(
                        currentTrackIndex = state.queue.indexOfFirst {
                            it.id.toString() == mediaItem.mediaId
                        }.takeIf { it != -1 } ?: run {
                            logError(
                                PlayerListener::class.java.simpleName,
                                "Media ID does not exist in queue: ${mediaItem.mediaId}",
                                null,
                            )
                            state.currentTrackIndex
                        },
                    )
                }
            }

            // Only the single-player setup sets pausing around sound effects.
            if (!crossfade) {
                setPauseBetweenTracks(state)
            }

            progressUpdateTriggers.tryEmit(Unit)

            // Only automatic transitions, where the player moved on by itself, emit Advance,
            // carrying the state after the index update.
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                when (state) {
                    is PlayerState.Active -> {
                        _playerAutoEvents.tryEmit(Advance(state))
                    }

                    is PlayerState.Initial -> logError(
                        PlayerListener::class.java.simpleName,
                        "Unexpected state for auto advance: $state",
                        null,
                    )
                }
            }
        }

        /**
         * A SoundEffect as the new current track makes the player stop after it; Music or no track
         * clears that setting.
         */
        private fun setPauseBetweenTracks(state: PlayerState) {
            val track = state.currentTrack
            when (track) {
                is SoundEffect ->
                    playerHolder.useBlocking { mainPlayer, _ -> mainPlayer.pauseAtEndOfMediaItems = true }

                is Music, null ->
                    playerHolder.useBlocking { mainPlayer, _ -> mainPlayer.pauseAtEndOfMediaItems = false }
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            _playerState.updateActiveAndGet {
                it.copy(
                    playback = when {
                        playWhenReady -> Playing
                        // An existing Paused is kept as is, so its tempFocusLoss flag survives
                        // repeated callbacks.
                        it.playback is Paused -> it.playback
                        else -> Paused()
                    },
                )
            }

            val pausedAtEndOfMediaItem = reason == Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM
            // When the player paused itself at the end of a sound effect, it moves to the next
            // item, which then loads and waits paused.
            if (!playWhenReady && pausedAtEndOfMediaItem) {
                playerHolder.useBlocking { mainPlayer, _ -> mainPlayer.seekToNextMediaItem() }
            }
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int,
        ) {
            progressUpdateTriggers.tryEmit(Unit)
        }

        override fun onPlayerErrorChanged(error: PlaybackException?) {
            // On an error, the last progress is cleared to Unknown; a null error only resets
            // hasError.
            val newHasError = error != null
            if (newHasError) {
                logWarn(PlayerListener::class.java.simpleName, "Playback error", error)
                _progressState.value = ProgressState.Unknown
            }

            _playerState.updateActiveAndGet { state ->
                state.copy(
                    hasError = newHasError,
                )
            }

            progressUpdateTriggers.tryEmit(Unit)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                // tryEmit on a MutableStateFlow always succeeds, like setting value.
                Player.STATE_IDLE -> _playbackState.tryEmit(PlaybackState.IDLE)
                Player.STATE_BUFFERING -> _playbackState.tryEmit(PlaybackState.BUFFERING)
                Player.STATE_READY -> _playbackState.tryEmit(PlaybackState.READY)
                Player.STATE_ENDED -> _playbackState.tryEmit(PlaybackState.ENDED)
            }

            // Marking the state Paused on ENDED routes it through handlePause, which rewinds the
            // ended player.
            if (playbackState == Player.STATE_ENDED) {
                _playerState.updateActiveAndGet { state ->
                    state.copy(
                        playback = Paused(),
                    )
                }
            }

            progressUpdateTriggers.tryEmit(Unit)
        }
    }

    private enum class PlayerSwapOutcome {

        /** Not ready to swap yet, check again later */
        Waiting,

        /** Swap requested, and it went through successfully */
        Swapped,

        /** Swap requested impossible or unexpected */
        Cancelled,
    }

    /**
     * Read from preferences on every access, so awaitCrossfadeStart picks up a duration changed
     * after attach.
     */
    private val crossfadeDurationMillis: Long
        get() = userPreferences.getCrossfadeDurationSeconds() * 1000L

    private val minCrossfadeTrackLength: Duration
        get() = (crossfadeDurationMillis.milliseconds + 1.seconds) * 2

    private val TAG: String
        get() = ExoAudioPlayer::class.java.simpleName
}
