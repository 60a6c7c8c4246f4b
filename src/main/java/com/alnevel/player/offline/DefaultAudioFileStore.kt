/*
 * Keeps downloaded track audio as files named after each track's ID inside one storage directory,
 * and hands back paths that callers read or write directly. moveInto brings a finished file into
 * that directory after a free-space check, getStoredTrackIds rebuilds the set of IDs by parsing
 * file names, and deletion and lookup go through the same name-from-ID mapping. All file work runs
 * on the given dispatcher.
 */
package com.alnevel.player.offline

import android.content.Context
import com.alnevel.player.model.Track
import com.alnevel.player.util.Failure
import com.alnevel.player.util.GetUsableSpace
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.asResultSuccess
import com.alnevel.player.util.logError
import com.alnevel.player.util.logWarn
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import javax.inject.Inject
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "AudioFileManager"

class DefaultAudioFileStore(
    private val storageDir: Path,
    private val getUsableSpace: GetUsableSpace,
    private val dispatcher: CoroutineDispatcher,
) : AudioFileStore {

    @Inject
    constructor(
        @ApplicationContext context: Context,
        getUsableSpace: GetUsableSpace,
    ) : this(
        storageDir = context.filesDir.toPath().resolve("offline_tracks"),
        getUsableSpace = getUsableSpace,
        dispatcher = Dispatchers.IO,
    )

    override suspend fun moveInto(
        source: Path,
        trackId: Track.Id,
    ): Result<Path, StoreFileError> = withContext(dispatcher) {
        val target = getPathForTrackId(trackId)

        try {
            Files.createDirectories(storageDir)
            // If the space query returns null, Long.MAX_VALUE makes the check below always pass,
            // so the move is still tried.
            val freeBytes = getUsableSpace(target) ?: run {
                logWarn(TAG, "Failed to get usable space. Assuming there is enough")
                Long.MAX_VALUE
            }
            // Files.size throws IOException for a missing source, which ends in
            // StoreFileError.Unknown.
            val minimumRequiredBytes = Files.size(source)
            if (freeBytes < minimumRequiredBytes) {
                logWarn(TAG, "Not enough space to store file: $target ($minimumRequiredBytes/$freeBytes)")
                return@withContext Failure(StoreFileError.OutOfSpace)
            }
            // An existing file is only logged; REPLACE_EXISTING below overwrites it.
            if (Files.exists(target)) {
                logError(TAG, "File already exists: $target")
            }
            // ATOMIC_MOVE throws if source and target are on different file stores, and that error
            // is also reported as Unknown.
            Files.move(source, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE)
            Success(target)
        } catch (expected: IOException) {
            logError(TAG, "Failed to move file $source to $target", expected)
            Failure(StoreFileError.Unknown)
        }
    }

    override suspend fun getStoredTrackIds(): Result<Set<Track.Id>, Unit> = withContext(dispatcher) {
        try {
            // A directory that does not exist yet means nothing is stored, so this is a success,
            // not a failure.
            if (Files.notExists(storageDir)) {
                return@withContext Success(emptySet<Track.Id>())
            }
            storageDir.listDirectoryEntries()
                .mapNotNull(::getTrackIdOrNull)
                .toSet()
                .asResultSuccess()
        } catch (expected: IOException) {
            logError(TAG, "Failed to get stored track ID:s", expected)
            Failure(Unit)
        }
    }

    override suspend fun deleteFileByTrackId(trackId: Track.Id): Boolean = withContext(dispatcher) {
        val target = getPathForTrackId(trackId)
        try {
            // Returns false when no file existed, so callers get false both for a missing file and
            // for an I/O error.
            Files.deleteIfExists(target)
        } catch (expected: IOException) {
            logError(TAG, "Failed to delete file with ID: $trackId", expected)
            false
        }
    }

    override fun getPathForTrackId(trackId: Track.Id): Path {
        return storageDir.resolve("${trackId.value}.mp3")
    }

    override suspend fun containsFileWithTrackId(trackId: Track.Id): Boolean = withContext(dispatcher) {
        val path = getPathForTrackId(trackId)
        Files.exists(path)
    }

    private fun getTrackIdOrNull(path: Path): Track.Id? {
        val id = try {
            // For example, "42.mp3" gives 42, while "notes.txt" or "42.tmp" fails to parse, so
            // that file is left out of the result.
            path.name.removeSuffix(".mp3").toInt()
        } catch (expected: NumberFormatException) {
            logError(TAG, "File does not match expected format: $path")
            return null
        }

        return Track.Id(id)
    }
}
