/*
 * Serves playlists and their entries for the logged-in user by combining the remote gateway API
 * with the local playlist database. Playlist lists come from the remote API, with each playlist
 * replaced by its persisted copy when one exists. A single playlist is read locally first and
 * fetched remotely only when no row exists. Entry pages come from local storage when the playlist
 * was synced and the range fits the persisted window; otherwise they are fetched remotely, and
 * downloaded local entries are swapped in. SQLException from the database becomes PlaylistDbError,
 * and the mapping functions at the end convert between domain objects and database rows.
 */
package com.alnevel.player.offline

import android.content.Context
import android.database.SQLException
import com.alnevel.player.auth.GetLoggedInUserId
import com.alnevel.player.auth.awaitLoggedIn
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.AppError
import com.alnevel.player.model.AudioPath
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.Creative
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Music
import com.alnevel.player.model.OfflineState
import com.alnevel.player.model.PaginatedPlaylistEntries
import com.alnevel.player.model.Playlist
import com.alnevel.player.model.PlaylistDbError
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.SoundEffect
import com.alnevel.player.model.Stem
import com.alnevel.player.model.Track
import com.alnevel.player.model.User
import com.alnevel.player.model.toDomain
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.asResultSuccess
import com.alnevel.player.util.logDebug
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.logWarn
import dagger.hilt.android.qualifiers.ApplicationContext
import java.nio.file.Path
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest

private const val TAG = "PlaylistRepository"
/**
 * Log tag used for every SQLException caught around database access, kept separate from TAG so
 * that query failures can be filtered on their own.
 */
private const val TAG_PLAYLIST_DB = "PlaylistDatabase"
/**
 * getPlaylistEntries answers from local rows only when offset + limit is at most this value. For
 * example, offset 180 with limit 20 stays local, while offset 190 with limit 20 goes to the remote
 * API.
 */
private const val MAX_PERSISTED_LIMIT_EXCLUSIVE = 200

/**
 * context is used only for filesDir, which turns stored relative audio paths into absolute paths
 * when entries are read back.
 */
class PlaylistRepository @Inject constructor(
    private val gatewayApi: GatewayApiService,
    private val playlistDatabase: PlaylistDatabase,
    private val getLoggedInUserId: GetLoggedInUserId,
    @ApplicationContext private val context: Context
) {

    /**
     * Retrieves a list of [Playlist]'s.
     *
     * Duplication will happen if two same playlists are found in local and remote datastores.
     * We'll promote following in this case:
     * - if same playlist is found in local and remote stores, we'll use local data for a result
     * - if the remote store is unreachable because of a missing network, only local playlists are returned
     */
    suspend fun getPlaylists(): Result<List<Playlist>, AppError> {
        // get from network
        val resultRemote = fetchRemotePlaylists()

        // get from db
        val resultPersisted = try {
            // The local query runs even when the remote call already failed, so its result is
            // ready for the network fallback below.
            Success(
                playlistDatabase.playlistDao().getAll(getLoggedInUserId().awaitLoggedIn())
                    .map(DbPlaylist::toDomain)
            )
        } catch (exception: SQLException) {
            logWarn(TAG_PLAYLIST_DB, "Exception while performing query", exception)
            Failure(PlaylistDbError)
        }

        // Only a network failure falls back to the local result, and that local result may itself
        // be a PlaylistDbError. Any other gateway error is returned even when local playlists
        // exist. On success the remote list decides which playlists appear and in what order.
        // Playlists that exist only locally are dropped, and remote ones with a persisted match by
        // id are replaced by the local copy. If the database query failed, success yields no list
        // and the remote playlists are returned unchanged.
        return when (resultRemote) {
            is Failure ->
                if (resultRemote.failure == GatewayError.Network) {
                    logDebug(TAG, "No network available, returning only local playlists")
                    resultPersisted
                } else {
                    Failure(resultRemote.failure)
                }

            is Success -> Success(
                resultRemote.success.map { remotePlaylist ->
                    resultPersisted.success
                        ?.firstOrNull { it.id == remotePlaylist.id }
                        ?.also {
                            logDebug(
                                TAG,
                                "Playlist ${remotePlaylist.id} replaced with persisted"
                            )
                        } ?: remotePlaylist
                }
            )
        }
    }

    suspend fun getPlaylist(playlistId: PlaylistId): Result<Playlist, AppError> {
        // get from db
        val resultPersisted = try {
            // A null row means the playlist was never persisted for this user, which is not an
            // error.
            Success(
                playlistDatabase.playlistDao()
                    .get(playlistId, getLoggedInUserId().awaitLoggedIn())
            )
        } catch (exception: SQLException) {
            logWarn(TAG_PLAYLIST_DB, "Exception while performing query", exception)
            Failure(PlaylistDbError)
        }

        // A database failure is returned as is, without falling back to the remote API. Only a
        // missing row triggers the remote fetch.
        return when (resultPersisted) {
            is Failure -> resultPersisted
            is Success -> {
                resultPersisted.success?.let {
                    logDebug(TAG, "Playlist $playlistId Found persisted")
                    it.toDomain().asResultSuccess()
                } ?: run {
                    logDebug(TAG, "Playlist $playlistId Not found locally, fetch from remote")
                    fetchRemotePlaylist(playlistId)
                }
            }
        }
    }

    /**
     * Returns playlist metadata and entries if previously synchronized.
     * Result is null if playlist is not synchronized.
     */
    private suspend fun getLocalPlaylistWithEntries(
        userId: User.Id,
        playlistId: PlaylistId,
        offset: Int,
        limit: Int
    ): Result<Pair<DbPlaylist, List<PlaylistEntry>>?, PlaylistDbError> {
        // get from db
        return try {
            // Success(null) covers two cases: no row exists, or the row exists but lastSynced is
            // null because it was never synced. Callers treat both as "use the remote API".
            // Entries are read only for synced playlists.
            val persistedPlaylist = playlistDatabase.playlistDao()
                .get(playlistId, userId)
            when (persistedPlaylist) {
                null -> Success(null)
                else -> {
                    when (persistedPlaylist.lastSynced) {
                        null -> Success(null)
                        else -> {
                            logDebug(TAG, "Playlist $playlistId has local entries")
                            // Each entry is read together with its creative rows, and relative MP3
                            // paths are resolved against filesDir.
                            Success(
                                persistedPlaylist to playlistDatabase.playlistEntryDao()
                                    .getByPlaylistId(
                                        playlistId = playlistId,
                                        userId = userId,
                                        offset = offset,
                                        limit = limit
                                    )
                                    .map { (entry, download) ->
                                        entry.toDomain(download, context.filesDir.toPath())
                                    }
                            )
                        }
                    }
                }
            }
        } catch (exception: SQLException) {
            logWarn(TAG_PLAYLIST_DB, "Exception while performing query", exception)
            Failure(PlaylistDbError)
        }
    }

    suspend fun getPlaylistEntries(
        playlistId: PlaylistId,
        offset: Int,
        limit: Int
    ): Result<PaginatedPlaylistEntries, AppError> {
        // The user id is resolved once, so the local lookup and the later remote enrichment both
        // refer to the same user.
        val userId = getLoggedInUserId().awaitLoggedIn()

        // Returns locally synchronized entries if the requested range lies within the persisted limit
        val resultPersisted = getLocalPlaylistWithEntries(userId, playlistId, offset, limit)

        if (resultPersisted is Success) {
            val localData = resultPersisted.success
            if (localData != null) {
                val (playlist, entries) = localData
                // nextOffset is null when the page reaches trackCount, which marks the last page.
                // For example, offset 0 and limit 50 returning 50 entries with trackCount 120
                // gives nextOffset 50. Offset 100 returning 20 entries gives 120, which equals
                // trackCount, so the result is null.
                if (offset + limit <= MAX_PERSISTED_LIMIT_EXCLUSIVE) {
                    val lastOffset = offset + entries.size
                    return Success(
                        PaginatedPlaylistEntries(
                            entries = entries,
                            offset = offset,
                            nextOffset = lastOffset.takeIf { it != playlist.trackCount }
                        )
                    )
                }
            }
        }
        // This is reached when the local query failed, the playlist is not synced, or the range
        // extends past the persisted window.
        val resultRemote = fetchRemoteEntries(
            playlistId,
            offset,
            limit
        )
        return when (resultRemote) {
            // Replace item if available locally
            is Success -> Success(
                resultRemote.success.enrichWithDownloadedEntries(resultPersisted.success?.second ?: emptyList())
            )

            is Failure -> resultRemote
        }
    }

    fun getSyncedTracksCountByPlaylistId(playlistId: PlaylistId): Flow<Result<Int, PlaylistDbError>> {
        // filterNotNull skips emissions without a logged-in user. flatMapLatest cancels the
        // previous user's count flow whenever the id changes, so counts always belong to the
        // current user.
        return getLoggedInUserId().filterNotNull().flatMapLatest { userId ->
            playlistDatabase.sqlErrorToResultFlow {
                playlistEntryDao().getSyncedTracksCountByPlaylistId(userId, playlistId)
            }
        }
    }

    fun getSyncedTracksCountByPlaylists(): Flow<Result<Map<PlaylistId, Int>, PlaylistDbError>> {
        // The same user switching applies here: a new user id restarts the per-playlist count
        // query for that user.
        return getLoggedInUserId().filterNotNull().flatMapLatest { userId ->
            playlistDatabase.sqlErrorToResultFlow {
                playlistEntryDao().getSyncedTracksCountByPlaylists(userId)
            }
        }
    }

    /**
     * Clears every table of the playlist database and reports only SQLException as a failure.
     */
    fun clearAllTables(): Result<Unit, PlaylistDbError> = try {
        playlistDatabase.clearAllTables()
        logInfo(TAG, "Cleared all playlist tables")
        Success(Unit)
    } catch (e: SQLException) {
        logWarn(TAG_PLAYLIST_DB, "Exception while performing query", e)
        Failure(PlaylistDbError)
    }

    /**
     * Enriches remote entries with matching downloaded entries if found.
     */
    private fun PaginatedPlaylistEntries.enrichWithDownloadedEntries(
        entries: List<PlaylistEntry>,
    ): PaginatedPlaylistEntries {
        // Only entries marked Available, meaning they have a stored MP3 path, replace remote ones;
        // pending local entries are ignored. Matching is by entryId with a linear search for each
        // remote entry. Remote order, offset and nextOffset are kept because only entries change
        // in the copy.
        val downloadedEntries = entries.filter { it.offlineState == OfflineState.Available }
        val mergedEntries = run {
            this.entries.map { remoteEntry ->
                downloadedEntries
                    .find { localEntry -> localEntry.entryId == remoteEntry.entryId }
                    ?: remoteEntry
            }
        }
        return copy(entries = mergedEntries)
    }

    private suspend fun fetchRemotePlaylists(): Result<List<Playlist>, GatewayError> =
        when (val result = gatewayApi.playlists()) {
            is Failure -> result
            is Success -> {
                // A playlist whose conversion throws IllegalArgumentException is logged and left
                // out, and the remaining playlists are still returned.
                Success(
                    result.success.mapNotNull { remotePlaylist ->
                        try {
                            remotePlaylist.toDomain()
                        } catch (e: IllegalArgumentException) {
                            logWarn(
                                TAG,
                                "Failed to parse PlaylistType of playlist with id: ${remotePlaylist.id} and type: ${remotePlaylist.type} - excluding from results",
                                e
                            )
                            null
                        }
                    }
                )
            }
        }

    private suspend fun fetchRemotePlaylist(id: PlaylistId): Result<Playlist, GatewayError> {
        return when (val result = gatewayApi.playlist(playlistId = id.value)) {
            is Failure -> result
            is Success -> try {
                Success(result.success.toDomain())
            } catch (e: IllegalArgumentException) {
                logWarn(
                    TAG,
                    "Failed to parse PlaylistType of playlist with id: ${result.success?.id} and type: ${result.success?.type} - excluding from results",
                    e
                )
                // A single playlist that cannot be converted cannot be left out, so the conversion
                // failure is reported as GatewayError.Unknown.
                Failure(GatewayError.Unknown)
            }
        }
    }

    private suspend fun fetchRemoteEntries(
        playlistId: PlaylistId,
        offset: Int,
        limit: Int
    ): Result<PaginatedPlaylistEntries, GatewayError> {
        // Only the success value is converted to domain entries; gateway failures are passed
        // through unchanged.
        return gatewayApi.playlistEntries(
            playlistId = playlistId.value,
            offset = offset,
            limit = limit
        ).let { result ->
            when (result) {
                is Failure -> result
                is Success -> Success(result.success.toDomain())
            }
        }
    }
}

/**
 * Length is truncated to whole seconds, e.g. 125.9 s is stored as 125. A new row has never been
 * synced, so lastSynced is null.
 */
fun Playlist.Standard.toDb(userId: User.Id) =
    DbPlaylist(
        id = id,
        userId = userId,
        name = name,
        trackCount = trackCount,
        lengthSeconds = length.inWholeSeconds.toInt(),
        lastSynced = null,
        lastModified = lastModified
    )


/**
 * Length is only whole-second precise.
 */
fun DbPlaylist.toDomain() =
    Playlist.Standard(
        id = id,
        name = name,
        trackCount = trackCount,
        length = lengthSeconds.toDuration(DurationUnit.SECONDS),
        lastModified = lastModified,
    )

/**
 * Returns a pair made of the entry row and its creative rows. Fields that do not apply to the
 * track's type are filled with empty lists, false or null, so both embeds are always present. Only
 * Music produces creative rows, and each row gets its index in mainArtists as position to keep the
 * artist order. Length is truncated to whole seconds. A null lqMp3RelativePath means no downloaded
 * file, and such an entry reads back as Pending.
 */
fun PlaylistEntry.toDb(
    position: Int,
    playlistId: PlaylistId,
    userId: User.Id,
    lqMp3RelativePath: Path?
) = DbPlaylistEntry(
    id = entryId,
    position = position,
    userId = userId,
    playlistId = playlistId,
    type = when (track) {
        is Music -> DbPlaylistEntryType.MUSIC
        is SoundEffect -> DbPlaylistEntryType.SFX
    },
    trackId = track.id,
    title = track.title,
    length = track.length.inWholeSeconds.toInt(),
    lqMp3RelativePath = lqMp3RelativePath,
    publicSlug = track.slug,
    coverArtUrls = CoverArtUrlsEmbed(
        xs = track.coverArtUrls.xs,
        s = track.coverArtUrls.s,
        m = track.coverArtUrls.m,
        l = track.coverArtUrls.l,
    ),
    stem = StemEmbed(
        s3TrackId = track.stem.s3trackId,
        waveformUrl = track.stem.waveformUrl,
        lqMp3Url = track.stem.lqMp3Url,
    ),
    sfx = when (val track = track) {
        is SoundEffect -> SoundEffectEmbed(
            tags = track.tags,
            categories = track.categories
        )

        is Music -> SoundEffectEmbed(
            tags = emptyList(),
            categories = emptyList()
        )
    },
    music = when (val track = track) {
        is SoundEffect -> MusicEmbed(
            bpm = null,
            hasVocals = false,
            isExplicit = false,
            moods = emptyList(),
            genres = emptyList()
        )

        is Music -> MusicEmbed(
            bpm = track.bpm,
            hasVocals = track.hasVocals,
            isExplicit = track.isExplicit,
            moods = track.moods,
            genres = track.genres
        )
    }
) to (when (val track = track) {
    is SoundEffect -> emptyList()
    is Music -> track.mainArtists.mapIndexed { i, creative ->
        DbCreative(
            entryId = entryId,
            position = i,
            userId = userId,
            slug = creative.slug,
            name = creative.name
        )
    }
})

/**
 * The type column decides whether the music or the sound-effect fields are read, and the other
 * embed is ignored. The creatives list should hold this entry's rows and keeps the order it is
 * given in. The relative path is resolved against filesDir, so a stored path under filesDir
 * becomes an absolute path string.
 */
fun DbPlaylistEntry.toDomain(creatives: List<DbCreative>, filesDir: Path) =
    PlaylistEntry(
        entryId = id,
        track = when (type) {
            DbPlaylistEntryType.MUSIC -> Music(
                id = trackId,
                slug = publicSlug,
                coverArtUrls = CoverArtUrls(
                    coverArtUrls.xs,
                    coverArtUrls.s,
                    coverArtUrls.m,
                    coverArtUrls.l
                ),
                stem = Stem(
                    s3trackId = stem.s3TrackId,
                    waveformUrl = stem.waveformUrl,
                    lqMp3Url = stem.lqMp3Url,
                    lqMp3Path = lqMp3RelativePath?.let { AudioPath(filesDir.resolve(it).toString()) }
                ),
                title = title,
                length = length.toDuration(DurationUnit.SECONDS),
                mainArtists = creatives.map { Creative(it.name, it.slug) },
                genres = music.genres,
                moods = music.moods,
                bpm = music.bpm,
                hasVocals = music.hasVocals,
                isExplicit = music.isExplicit
            )

            // Creatives are not used for sound effects, matching toDb, which writes none for them.
            DbPlaylistEntryType.SFX -> SoundEffect(
                id = trackId,
                slug = publicSlug,
                coverArtUrls = CoverArtUrls(
                    coverArtUrls.xs,
                    coverArtUrls.s,
                    coverArtUrls.m,
                    coverArtUrls.l
                ),
                stem = Stem(
                    s3trackId = stem.s3TrackId,
                    waveformUrl = stem.waveformUrl,
                    lqMp3Url = stem.lqMp3Url,
                    lqMp3Path = lqMp3RelativePath?.let { AudioPath(filesDir.resolve(it).toString()) }
                ),
                title = title,
                length = length.toDuration(DurationUnit.SECONDS),
                categories = sfx.categories,
                tags = sfx.tags
            )
        },
        offlineState = if (lqMp3RelativePath != null) {
            // The offline state depends only on whether a relative MP3 path is stored, and that
            // path is the one enrichWithDownloadedEntries relies on through Available.
            OfflineState.Available
        } else {
            OfflineState.Pending
        }
    )
