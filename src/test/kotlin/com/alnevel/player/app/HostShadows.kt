package com.alnevel.player.app

import android.media.AudioTrack
import android.os.StatFs
import android.os.storage.StorageManager
import java.io.File
import java.util.UUID
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowStorageManager

/**
 * The host's storage volumes: Robolectric's StorageManager knows none, so getUuidForPath fails. Each path is its own
 * volume here, and its allocatable bytes are what Robolectric's StatFs shadow reports for it (ShadowStatFs.registerStats).
 */
@Implements(StorageManager::class)
class ShadowVolumeStorageManager : ShadowStorageManager() {
    @Implementation
    protected fun getUuidForPath(path: File): UUID =
        UUID.nameUUIDFromBytes(path.absolutePath.toByteArray()).also { volumes[it] = path.absolutePath }

    @Implementation
    protected fun getAllocatableBytes(storageUuid: UUID): Long = StatFs(volumes.getValue(storageUuid)).availableBytes

    companion object {
        private val volumes = java.util.concurrent.ConcurrentHashMap<UUID, String>()
    }
}

/**
 * The host's audio output plays in real time: Robolectric's AudioTrack reports every written frame as played at once,
 * so ExoPlayer would race through a track. Here the playback head follows the clock while the track plays.
 */
@Implements(AudioTrack::class)
class ShadowRealtimeAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var framesAtStart = 0L
    private var startedAt = -1L

    private fun head(): Long {
        val written = super.getPlaybackHeadPosition().toLong()
        if (startedAt < 0) return minOf(written, framesAtStart)
        return minOf(written, framesAtStart + (System.nanoTime() - startedAt) * track.sampleRate / 1_000_000_000)
    }

    @Implementation
    override fun play() {
        framesAtStart = head()
        super.play()
        startedAt = System.nanoTime()
    }

    @Implementation
    protected fun native_pause() {
        framesAtStart = head()
        startedAt = -1
    }

    @Implementation
    override fun flush() {
        super.flush()
        framesAtStart = 0
        if (startedAt >= 0) startedAt = System.nanoTime()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int = head().toInt()
}
