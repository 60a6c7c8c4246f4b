package com.alnevel.player.offline

import com.alnevel.player.model.Track
import com.alnevel.player.util.Result
import java.nio.file.Path

/**
 * Provides methods to perform minimal necessary operations to remove files storing audio and/or populating them.
 */
interface AudioFileStore {
    /**
     * Tries to return [Set] of [Track.Id]s which have related audio data stored locally.
     */
    suspend fun getStoredTrackIds(): Result<Set<Track.Id>, Unit>

    /**
     * Moves the file from [source] to the location for [trackId] and returns the resulting [Path],
     * or a [StoreFileError] when the file could not be stored.
     */
    suspend fun moveInto(source: Path, trackId: Track.Id): Result<Path, StoreFileError>

    /**
     * Returns the [Path] at which the audio file of [trackId] is stored. Make sure to check for existence if you
     * have doubt.
     */
    fun getPathForTrackId(trackId: Track.Id): Path

    /**
     * Tries to delete the file of [trackId] and returns whether the operation succeeded.
     */
    suspend fun deleteFileByTrackId(trackId: Track.Id): Boolean

    /**
     * Verifies if a file for [trackId] is stored.
     */
    suspend fun containsFileWithTrackId(trackId: Track.Id): Boolean
}
