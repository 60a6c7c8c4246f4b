/*
 * Keeps audio files on disk in step with the playlist database, downloading tracks for offline
 * play. Lifecycle, network, Wi-Fi and preference flows each call startSync, which allows at most
 * one running sync plus one queued sync. Each sync, in doSync, first clears database paths whose
 * files are gone, then deletes files no entry references, then downloads files for the logged-in
 * user's unsynced entries one at a time. Download progress is published through
 * currentSyncProgress and reset to null when a sync ends. The two job fields are the shared state;
 * they are read and replaced only inside synchronized(this).
 */
package com.alnevel.player.offline

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.alnevel.player.R
import com.alnevel.player.app.ActivityLifecycleTracker
import com.alnevel.player.app.ActivityRetained
import com.alnevel.player.auth.GetLoggedInUserId
import com.alnevel.player.model.Track
import com.alnevel.player.network.GetNetworkStatus
import com.alnevel.player.network.NetworkStatus
import com.alnevel.player.storage.UserPreferences
import com.alnevel.player.ui.SnackbarMessage
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.util.DownloadError
import com.alnevel.player.util.DownloadFile
import com.alnevel.player.util.DownloadProgress
import com.alnevel.player.util.Failure
import com.alnevel.player.util.GetUsableSpace
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.logDebug
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.logWarn
import com.ioki.textref.TextRef
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ActivityRetainedScoped
import java.nio.file.Files
import java.nio.file.Path
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlin.io.path.relativeTo
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * Default implementation of [AudioFileSyncer].
 *
 * ## Error handling
 * * Potential failures are marked by [Result]s, and [Failure]s are logged.
 * * **File sync**: Any errors, except if they are network errors, or an storage
 * error, are ignored.
 */
@ActivityRetainedScoped
class DefaultAudioFileSyncer internal constructor(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val audioFileStore: AudioFileStore,
    private val entryDao: PlaylistEntryDao,
    private val playlistDao: PlaylistDao,
    private val lifecycleEventsFlow: Flow<Lifecycle.Event>,
    private val networkStatusFlow: StateFlow<NetworkStatus>,
    private val isOfflineOnlySyncOnWifiFlow: Flow<Boolean>,
    private val isOnWifi: IsOnWifi,
    private val getLoggedInUserId: GetLoggedInUserId,
    private val getUsableSpace: GetUsableSpace,
    private val cacheDir: Path,
    private val client: OkHttpClient,
    private val downloadFile: DownloadFile,
    private val filesDir: Path,
    private val showSnackbar: ShowSnackbar,
) : AudioFileSyncer {

  /**
   * Hilt constructor: it derives both DAOs from the database, takes the cache and files
   * directories from the application context, and fixes the dispatcher to Dispatchers.IO with a
   * new OkHttpClient. The internal primary constructor lets every dependency be passed in
   * directly.
   */
  @Inject
  constructor(
      @ActivityRetained scope: CoroutineScope,
      audioFileStore: AudioFileStore,
      database: PlaylistDatabase,
      activityLifecycleTracker: ActivityLifecycleTracker,
      getNetworkStatus: GetNetworkStatus,
      userPreferences: UserPreferences,
      isOnWifi: IsOnWifi,
      getLoggedInUserId: GetLoggedInUserId,
      getUsableSpace: GetUsableSpace,
      @ApplicationContext context: Context,
      downloadFile: DownloadFile,
      showSnackbar: ShowSnackbar,
  ) : this(
      scope = scope,
      dispatcher = Dispatchers.IO,
      audioFileStore = audioFileStore,
      entryDao = database.playlistEntryDao(),
      playlistDao = database.playlistDao(),
      lifecycleEventsFlow = activityLifecycleTracker.events,
      networkStatusFlow = getNetworkStatus(),
      isOfflineOnlySyncOnWifiFlow = userPreferences.isOfflineOnlySyncOnWifiFlow,
      isOnWifi = isOnWifi,
      getLoggedInUserId = getLoggedInUserId,
      getUsableSpace = getUsableSpace,
      cacheDir = context.cacheDir.toPath(),
      client = OkHttpClient(),
      downloadFile = downloadFile,
      filesDir = context.filesDir.toPath(),
      showSnackbar = showSnackbar,
  )

  /**
   * Non-null only while a file is downloading; each Loading emission replaces it, and Done, Failed
   * or the end of doSync set it back to null.
   */
  internal val mutableSyncProgress: MutableStateFlow<AudioFileSyncProgress?> = MutableStateFlow(null)

  override val currentSyncProgress: StateFlow<AudioFileSyncProgress?> =
      mutableSyncProgress.asStateFlow()

  /**
   * Starts as an already completed job, so isActive is false and the field never has to be null.
   */
  private var currentSyncJob: Job = emptyJob()

  /**
   * The sync waiting for currentSyncJob to finish; a completed empty job means nothing is queued.
   */
  private var enqueuedSyncJob: Job = emptyJob()

  init {
    // ON_STOP starts a sync and ON_START cancels both the running and the queued one, so syncing
    // happens only between those two events.
    scope.launch {
      lifecycleEventsFlow
          .filter { it == Lifecycle.Event.ON_START || it == Lifecycle.Event.ON_STOP }
          .collect { event ->
            when (event) {
              Lifecycle.Event.ON_START -> {
                if (currentSyncJob.isActive) {
                  logDebug(
                      tag = "AudioFileSyncer",
                      message = "App in foreground. Cancelling currently running sync.",
                  )
                  // Cancelling the job also runs the finally blocks in doSync and
                  // downloadFileForEntry, which reset progress and delete the temp file.
                  currentSyncJob.cancel()
                }
                logDebug(
                    tag = "AudioFileSyncer",
                    message = "App in foreground. Cancelling enqueued sync.",
                )
                // Cancelling an already completed empty job does nothing, so this needs no
                // isActive check.
                enqueuedSyncJob.cancel()
              }
              Lifecycle.Event.ON_STOP -> {
                startSync()
              }
              else -> error("Invalid event type: $event")
            }
          }
    }

    scope.launch {
      // A StateFlow replays its current value, so if the device is already connected at
      // construction a sync starts at once. After that, only a change to Available triggers one.
      networkStatusFlow.filterIsInstance<NetworkStatus.Available>().collect {
        startSync()
      }
    }

    // Only a true value triggers a sync; losing Wi-Fi is handled per entry by
    // cancelIfDownloadConditionsNotMet.
    scope.launch {
      isOnWifi().filter { it }.collect {
        startSync()
      }
    }

    // Turning the Wi-Fi-only preference off starts a sync, because downloads that were blocked may
    // now go ahead.
    scope.launch {
      isOfflineOnlySyncOnWifiFlow
          .filter { !it }
          .collect {
            startSync()
          }
    }
  }

  /**
   * Returns the job that will perform the requested sync. Example: with A running and nothing
   * queued, a call launches B, which joins A and then syncs. A third call returns B again, so
   * repeated triggers collapse into one queued run. After A ends, the next call promotes B to
   * current.
   */
  override fun startSync(): Job {
    synchronized(this) {
      logInfo(
          tag = "AudioFileSyncer",
          message = "Triggering sync job",
      )
      // If the current job has finished, the queued job moves up. If that job has also finished,
      // the launch branch below runs.
      if (!currentSyncJob.isActive) {
        // Any pile up in <CURRENT|ENQUEUED> becomes the <CURRENT|idle>, when <idle|idle>.
        currentSyncJob = enqueuedSyncJob
        enqueuedSyncJob = emptyJob()
      }
      return when {
        !currentSyncJob.isActive ->
          // There is nothing running.
          // In this case there can be no enqueued job.
          // Make this the <CURRENT|idle> job.
          scope.launch { doSync() }.also { job ->
            currentSyncJob = job
          }
        !enqueuedSyncJob.isActive -> {
          // There is something running and no enqueued job.
          // Make this the <CURRENT|ENQUEUED> job.
          val currentJob = currentSyncJob
          scope.launch {
            currentJob.join()
            doSync()
          }.also { job ->
            enqueuedSyncJob = job
          }
        }
        else ->
          // There is something running and something enqueued.
          // Return the enqueued job.
          enqueuedSyncJob
      }
    }
  }

  /**
   * Builds the completed placeholder job used for both job fields.
   */
  private fun emptyJob(): CompletableJob = Job().apply { complete() }

  /**
   * Runs one full sync pass. The finally block clears progress even when the pass is cancelled or
   * throws.
   */
  internal suspend fun doSync() {
    try {
      logInfo(
          tag = "AudioFileSyncer",
          message = "Starting sync",
      )

      // The consistency check and garbage collection both need the stored ids, so a failure here
      // skips both.
      when (val idsResult = audioFileStore.getStoredTrackIds()) {
        is Failure -> {
          logWarn(
              tag = "AudioFileSyncer",
              message = "Failed to get stored track ids. Can't perform consistency check or GC"
          )
          // Even if this failed we can still sync files
        }
        is Success -> {
          val storedTrackIds = idsResult.success

          consistencyCheck(storedTrackIds)
          garbageCollect(storedTrackIds)
        }
      }

      // Runs after the cleanup steps, so entries whose files were lost are already marked for
      // download again.
      syncFiles()
    } finally {
      logInfo(
          tag = "AudioFileSyncer",
          message = "Finished syncing"
      )
      mutableSyncProgress.value = null
    }
  }

  /**
   * Clears the stored path of every synced entry whose track has no file on disk. Example: synced
   * entries for tracks 1 and 2 with files {1} means the entry for track 2 gets a null path.
   */
  private suspend fun consistencyCheck(fileTrackIds: Set<Track.Id>) {
    val entries = entryDao.getSynced()

    if (entries.isEmpty()) {
      // Prevent unnecessary logging
      logInfo(
          tag = "AudioFileSyncer",
          message = "No synced entries exist in database. Skipping consistency check.",
      )
      return
    }

    logInfo(
        tag = "AudioFileSyncer",
        message = "Running consistency check",
    )

    val entriesWithInvalidPaths = entries.filter { entry -> entry.trackId !in fileTrackIds }
    if (entriesWithInvalidPaths.isEmpty()) {
      logInfo(
          tag = "AudioFileSyncer",
          message = "No entries for which to clear file path.",
      )
      return
    }

    logInfo(
        tag = "AudioFileSyncer",
        message = "Clearing ${entriesWithInvalidPaths.size} file paths from database",
    )

    // Each entry is updated on its own, keyed by userId and entryId, so entries of different users
    // are handled separately.
    entriesWithInvalidPaths.forEach { entry ->
      entryDao.updateLqMp3RelativePath(
          userId = entry.userId,
          entryId = entry.id,
          relativePath = null,
      )
    }
  }

  /**
   * Deletes files whose track id no database entry references. Files are keyed by track id, so one
   * file serves every entry with that track.
   */
  private suspend fun garbageCollect(fileTrackIds: Set<Track.Id>) {
    if (fileTrackIds.isEmpty()) {
      // Prevent unnecessary logging
      logInfo(
          tag = "AudioFileSyncer",
          message = "No stored files exist. Skipping garbage collection.",
      )
      return
    }

    logInfo(
        tag = "AudioFileSyncer",
        message = "Running garbage collection",
    )

    // Includes every track id the DAO returns, synced or not. A file stays while any entry still
    // points to its track.
    val dbTrackIds = entryDao.getAllTrackIds().toSet()

    // Example: files {1, 2, 3} and database ids {2} give {1, 3}, so those two files are deleted.
    val diff = fileTrackIds - dbTrackIds
    if (diff.isEmpty()) {
      logInfo(
          tag = "AudioFileSyncer",
          message = "No unused files to delete",
      )
      return
    }

    logInfo(
        tag = "AudioFileSyncer",
        message = "Deleting ${diff.size} unused files",
    )

    diff.forEach { trackIdToDelete ->
      val deletedFile = audioFileStore.deleteFileByTrackId(trackIdToDelete)
      if (deletedFile) {
        logDebug(
            tag = "AudioFileSyncer",
            message = "Deleted file for $trackIdToDelete",
        )
      }
    }
  }

  /**
   * Signals normal completion; syncFiles catches it to tear down its scope quietly.
   */
  private class SyncSuccessCancellationException : CancellationException()

  /**
   * Thrown by syncFile when space is low; syncFiles catches it, stops the pass and shows a
   * storage-full snackbar.
   */
  private class OutOfStorageSyncCancellationException : CancellationException()

  /**
   * Downloads files for the logged-in user's unsynced entries in order. Any other cancellation,
   * such as a Wi-Fi or network cancel, passes out of this method and ends the sync job.
   */
  private suspend fun syncFiles() {
    try {
      coroutineScope {
        // stateIn launches a collector inside this scope. Without the final cancel, coroutineScope
        // would wait forever for that child.
        val isOnWifiFlow = isOnWifi().stateIn(this)

        // Suspends until a user is logged in, so a sync started while logged out waits here.
        val id = getLoggedInUserId().filterNotNull().first()
        val entries = entryDao.getUnsynced(id)

        logInfo(
            tag = "AudioFileSyncer",
            message = "Syncing ${entries.size} track entries for user $id",
        )

        for (entry in entries) {
          // Checked before each entry, so a logout or a user switch stops the loop before the next
          // download.
          if (getLoggedInUserId().value != id) {
            // User has logged out, no point in continuing
            logDebug(
                tag = "AudioFileSyncer",
                message = "User ${entry.userId} is no longer logged in. Cancelling sync."
            )
            break
          }

          syncFile(
              entry = entry,
              isOnWifiFlow = isOnWifiFlow,
          )
        }

        // Cancelling the scope also stops the stateIn collection
        cancel(SyncSuccessCancellationException())
      }
    } catch (expected: SyncSuccessCancellationException) {
      // Ignore
    } catch (expected: OutOfStorageSyncCancellationException) {
      // Shown only for the out-of-storage case; other failures end the sync with a log line at
      // most.
      showSnackbar(message = SnackbarMessage(
          text = TextRef.stringRes(R.string.general_snackbar_storage_full_error),
          isError = true,
      ))
    }
  }

  /**
   * Syncs one entry. A missing playlist or a failed download skips it, a low-space condition ends
   * the whole pass, and a file already on disk only needs its path recorded.
   */
  private suspend fun syncFile(
      entry: DbPlaylistEntry,
      isOnWifiFlow: StateFlow<Boolean>,
  ) {
    val playlist = playlistDao.get(entry.playlistId, entry.userId)
    if (playlist == null) {
      logDebug(
          "AudioFileSyncer",
          "Playlist ${entry.playlistId} for user ${entry.userId} doesn't exist. Skipping entry.",
      )
      return
    }

    // Another entry with the same track may already have brought the file in, so this reuses it
    // without downloading again.
    if (audioFileStore.containsFileWithTrackId(entry.trackId)) {
      logDebug(
          tag = "AudioFileSyncer",
          message = "File already exists on disk for ${entry.trackId}. Updating path in database.",
      )

      val path = audioFileStore.getPathForTrackId(entry.trackId)

      updatePathInDb(
          entry = entry,
          rawPath = path,
      )

      return
    }

    // If the usable space can't be read, it counts as Long.MAX_VALUE, so the check below passes.
    val cacheSpace = getUsableSpace(cacheDir) ?: let {
      logWarn(
          tag = "AudioFileSyncer",
          message = "Failed to get usable cache space. Assuming there is enough",
      )
      Long.MAX_VALUE
    }

    // The threshold is 100 * 1024 * 1024 = 104,857,600 bytes. At or below it, the temp download in
    // cacheDir is not attempted.
    if (cacheSpace <= 100 * 1024 * 1024) {
      logDebug(
          tag = "AudioFileSyncer",
          message = "Not enough space to download file. Won't download ${entry.trackId} and cancelling sync.",
      )
      throw OutOfStorageSyncCancellationException()
    }

    val filesSpace = getUsableSpace(filesDir) ?: let {
      logWarn(
          tag = "AudioFileSyncer",
          message = "Failed to get usable files space. Assuming there is enough",
      )
      Long.MAX_VALUE
    }

    // Same threshold for filesDir, where the file ends up after moveInto.
    if (filesSpace <= 100 * 1024 * 1024) {
      logDebug(
          tag = "AudioFileSyncer",
          message = "Not enough space to download file. Won't download ${entry.trackId} and cancelling sync",
      )
      throw OutOfStorageSyncCancellationException()
    }

    // Checked after the space checks and right before each download, so a Wi-Fi change between
    // entries takes effect on the next entry.
    cancelIfDownloadConditionsNotMet(isOnWifiFlow)

    val filePath = downloadFileForEntry(entry) ?: return

    logDebug(
        tag = "AudioFileSyncer",
        message = "Downloaded file for ${entry.trackId}. Updating path in database.",
    )

    updatePathInDb(
        entry = entry,
        rawPath = filePath,
    )
  }

  /**
   * Cancels the current coroutine when the preference requires Wi-Fi and the device isn't on it.
   * The cancellation takes effect at the next suspension point, which is the withContext in
   * downloadFileForEntry.
   */
  private suspend fun cancelIfDownloadConditionsNotMet(isOnWifiFlow: StateFlow<Boolean>) {
    // Read fresh with first() for each entry, so a preference change applies during a running
    // sync.
    val requireWifi = isOfflineOnlySyncOnWifiFlow.first()

    val onWifi = isOnWifiFlow.value

    if (requireWifi && !onWifi) {
      logInfo(
          tag = "AudioFileSyncer",
          message = "Required to be on wifi but isn't. Aborting sync.",
      )
      coroutineContext.cancel()
    }
  }

  /**
   * Downloads the entry's lqMp3 URL into a temp file in cacheDir, then moves it into the store.
   * Returns the stored path, or null on any failure the sync can skip.
   */
  private suspend fun downloadFileForEntry(entry: DbPlaylistEntry): Path? {
    logDebug(
        tag = "AudioFileSyncer",
        message = "Downloading file for ${entry.trackId}",
    )

    // File creation is blocking I/O, so it runs on the injected dispatcher.
    val tempFile = withContext(dispatcher) {
      Files.createTempFile(cacheDir, "offline_", ".mp3")
    }

    try {
      val lastProgress = downloadFile(
          client = client,
          url = entry.stem.lqMp3Url.value,
          targetFile = tempFile,
          overwrite = true,
      ).onEach { downloadProgress ->
        mutableSyncProgress.value = when (downloadProgress) {
          is DownloadProgress.Loading -> {
            AudioFileSyncProgress(
                entryId = entry.id,
                playlistId = entry.playlistId,
                trackId = entry.trackId,
                progress = downloadProgress.progress,
            )
          }
          is DownloadProgress.Done,
          is DownloadProgress.Failed,
            -> null
        }
      }.last()

      return when (lastProgress) {
        is DownloadProgress.Loading -> error("Last progress emitted should not be Loading!")
        is DownloadProgress.Failed -> {
          logWarn(
              tag = "AudioFileSyncer",
              message = "Failed to download file for track ${entry.trackId}: ${lastProgress.error}",
          )

          // Only network errors stop the whole sync; other download errors skip this entry and the
          // loop goes on.
          if (lastProgress.error == DownloadError.Network) {
            // Network errors stop the whole sync
            coroutineContext.cancel()
          }

          null
        }
        is DownloadProgress.Done -> {
          val file = lastProgress.file
          val trackId = entry.trackId

          // The returned path is stored relative to filesDir by updatePathInDb.
          when (val moveResult = audioFileStore.moveInto(file, trackId)) {
            is Failure -> {
              val error = moveResult.failure

              logWarn(
                  tag = "AudioFileSyncer",
                  message = "Failed to move downloaded file for track $trackId into storage: $error",
              )

              null
            }
            is Success -> moveResult.success
          }
        }
      }
    } finally {
      // Runs on success, failure and cancellation alike, so temp files never pile up in cacheDir;
      // deleteIfExists is a no-op if the file is already gone.
      Files.deleteIfExists(tempFile)
    }
  }

  /**
   * Stores the path relative to filesDir. Example: filesDir/audio/x.mp3 is stored as audio/x.mp3.
   */
  private suspend fun updatePathInDb(entry: DbPlaylistEntry, rawPath: Path) {
    val fileRelativePath = rawPath.relativeTo(filesDir)

    entryDao.updateLqMp3RelativePath(
        userId = entry.userId,
        entryId = entry.id,
        relativePath = fileRelativePath,
    )
  }
}
